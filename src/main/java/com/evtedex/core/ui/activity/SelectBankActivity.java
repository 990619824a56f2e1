/*
 * Fetches the bank list from the server, shows it, and returns the bank the user taps to the
 * caller. onCreate builds the list view and sends the request. The response fills banks, and
 * setupUi then attaches a new adapter over it.
 */
package com.evtedex.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtedex.core.R;
import com.evtedex.core.api.RequestApi;
import com.evtedex.core.bean.Bank;
import com.evtedex.core.storage.PreferenceHelper;
import com.evtedex.core.ui.adapter.BankListAdapter;
import com.evtedex.core.volley.RFCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡列表页
 */

public class SelectBankActivity extends BackActivity {

    public static final String TAG = SelectBankActivity.class.getSimpleName();

    private ListView listView;
    private BankListAdapter bankAdapter;
    private List<Bank> banks;
    private String bankCode;


    @Override
    public String getPageName() {
        return getString(R.string.title_select_bank);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    public void loadIntentExtras() {
        bankCode = getIntent().getStringExtra("bank_code");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_bank);
        setTitleRes(R.string.title_selectbank);

        listView = (ListView) findViewById(R.id.lv_list);
        // Tapping a bank saves its name and code in preferences under "bank" and "bankCode". It
        // then returns the Bank as the "bank" extra with RESULT_OK and closes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Rows exist only after setupUi has attached the adapter, so banks is non-null here
            // and position indexes it directly.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 保存银行名和银行代码
                PreferenceHelper.putString(SelectBankActivity.this, "bank", banks.get(position).getName());
                PreferenceHelper.putString(SelectBankActivity.this, "bankCode", banks.get(position).getCode());

                Intent intent = new Intent();
                intent.putExtra("bank", banks.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void setupUi() {
        // Until the first response banks is null and nothing is attached. Each call builds a fresh
        // adapter over the shared banks list and makes the list visible.
        if (banks != null) {
            if (bankCode == null) {
                bankCode = "";
            }
            bankAdapter = new BankListAdapter(this, banks);
            listView.setAdapter(bankAdapter);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        // Each response replaces the contents of banks: the list is created once, then cleared and
        // refilled, so a repeated call does not duplicate entries.
        RequestApi.getBankList(new RFCallback<Bank>(this, Bank.class) {
            @Override
            public void onSuccesss(List<Bank> result, int total) {
                if (banks == null) {
                    banks = new ArrayList<Bank>();
                }
                banks.clear();
                banks.addAll(result);
                setupUi();
            }
        });

    }

}
