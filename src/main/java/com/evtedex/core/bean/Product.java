/*
 * Turns a product JSON object into a Product that holds the series, rate, term, amount, date,
 * repayment, guarantee and link fields of one lendable product. Product.fromJson reads each key
 * through FormatUtils.optStringOrEmpty and stores it as text, except three int fields parsed with
 * Integer.parseInt and two boolean fields set by exact string matches. A null JSON object gives a
 * null Product. Amounts, rates and dates stay unparsed strings, so callers that compute with them
 * must parse them and handle bad text themselves.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * All state comes from fromJson or the setters, and nothing is derived or cached, so each getter
 * returns exactly the value last stored.
 */
public class Product implements Serializable {

	/**
	 * Fixed stream identifier: changing it makes Product objects serialized under the old value
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6718369936935718248L;

	private String seriesId; // 产品系列id
	private String seriesName; // 产品系列名称
	private String seriesCode; // 产品系列编号
	private String productId; // 产品id
	private String productName; // 产品名称
	private String productRate; // 产品年化利率
	private String cycleUnit; // 期限单位
	private String productCycle; // 产品周期
	private String productCycleName; // 产品周期名称
	private String productType; // 产品类型
	private String productTypeName; // 产品类型名称

	private String productDesc; // 产品描述
	private String novice; // 新手产品
	private String productCode; // 产品编号

	/**
	 * Stays 0 when the "status" text cannot be parsed as an int, so a missing or malformed status
	 * looks the same as a literal 0.
	 */
	private int status; // 状态
	private String minInvestment; // 最小投资额度
	private String maxInvestment; // 最大投资额度
	private String minIncrement; // 最小递增金额

	private String collectAmount; // 总出借额度
	private String raiseAmount; // 出借中的额度
	private String restAmount; // 剩余额度
	private String activityRate; // 活动利率
	private String beginDate; // 开售时间
	private String lenderDate; // 起息日
	private String endDate; // 结算日期
	private String expectDueDate; // 预期到期日
	private String paymentMethod; // 还款方式
	private String paymentMethodName; // 还款方式名字
	private String calFlag;//计息方式
	private String calFlagName;//计息方式名字
	private String securityFlag; // 担保标识
	private String guaranteeId;//担保人id
	private String guaranteeShorten;//担保人简称
	/**
	 * Set only from the "sale" key, and true only for the exact lowercase text "true".
	 */
	private boolean isSale; // 销售状态
	/**
	 * Read from "productRateName" and stored beside the raw productRate text, with no link between
	 * the two.
	 */
	private String productRateName;
	private String minUnsteadyRate; // 预期收益率下限
	private String maxUnsteadyRate; // 预期收益率上限
	private String extraCycle; // 阶段期限
	private String extraCycleUnit; // 阶段期限单位

	/**
	 * Parsed from "priority". It stays 0 when that text is not a plain decimal int.
	 */
	private int priority;
	/**
	 * Parsed from "seriesPriority" in its own try, so a bad priority value does not affect it.
	 */
	private int seriesPriority;

	private String cashDescUrl; // 交易说明
	private String riskContUrl; // 风险提示
	private String securityUrl; // 安全保障
	private String revenueUrl; // 收益说明
	private String seriesDescUrl; // 系列列表页URL
	private String agreementUrl; // 协议

//	1、借款企业信息(borrowEnterpriseInforInfoUrl)
//	2、担保信息(pledgeInfoUrl)
//	3、安全保障(safeguardsUrl)
//	4、信息披露(relatedDataUrl)
//	5、还款来源(repaySourceUrl)
	private String borrowEnterpriseInforInfoUrl;
	private String pledgeInfoUrl;
	private String safeguardsUrl;
	private String relatedDataUrl;
	private String repaySourceUrl;
	
	private String propagandaMark; // 宣传标语
	private String personTime;//还款期限
	private String lendCustomerId;//借款人id
	private String lendCustomerName;//借款人名字
	/**
	 * True only when the "isRaiseRate" text is exactly "1". Here the JSON key keeps its is prefix,
	 * while the key for the sale flag does not.
	 */
	private boolean isRaiseRate;
	private String repayType;//还款类型
	private String repayUserType;//征信类型
	/**
	 * Stored as read from the "millioncopies" key, with no conversion.
	 */
	private String millioncopies;

	/**
	 * Returns null for null input. Int fields start at 0 and boolean fields at false, and each
	 * assignment runs on its own, so one malformed value never stops the rest of the object from
	 * being filled.
	 */
	public static Product fromJson(JSONObject json) {
		Product product = null;
		if (json != null) {
			product = new Product();
			// Each parse has its own try, so priority "abc" with seriesPriority "3" leaves priority
			// at 0 and reads seriesPriority as 3.
			try {
				// Integer.parseInt throws NumberFormatException for null, empty text, "3.0", " 3"
				// or values outside the int range such as "3000000000", and each of these lands in
				// the catch below. Signed text such as "-2" parses.
				product.setPriority(Integer.parseInt(FormatUtils.optStringOrEmpty(json, "priority")));
			} catch (NumberFormatException e) {
				// 非数字时保留默认值
			}
			try {
				// Same pattern as priority, with its own catch, so a failure here leaves only
				// seriesPriority at 0.
				product.setSeriesPriority(Integer.parseInt(FormatUtils.optStringOrEmpty(json, "seriesPriority")));
			} catch (NumberFormatException e) {
				// 非数字时保留默认值
			}
			product.setSeriesId(FormatUtils.optStringOrEmpty(json, "seriesId"));
			product.setSeriesName(FormatUtils.optStringOrEmpty(json, "seriesName"));
			product.setSeriesCode(FormatUtils.optStringOrEmpty(json, "seriesCode"));
			product.setProductId(FormatUtils.optStringOrEmpty(json, "productId"));
			product.setProductName(FormatUtils.optStringOrEmpty(json, "productName"));
			product.setProductRate(FormatUtils.optStringOrEmpty(json, "productRate"));
			product.setProductRateName(FormatUtils.optStringOrEmpty(json, "productRateName"));
			product.setCycleUnit(FormatUtils.optStringOrEmpty(json, "cycleUnit"));
			product.setProductCycle(FormatUtils.optStringOrEmpty(json, "productCycle"));
			product.setProductCycleName(FormatUtils.optStringOrEmpty(json, "productCycleName"));
			product.setProductType(FormatUtils.optStringOrEmpty(json, "productType"));
			product.setProductTypeName(FormatUtils.optStringOrEmpty(json, "productTypeName"));
			product.setProductDesc(FormatUtils.optStringOrEmpty(json, "productDesc"));
			product.setNovice(FormatUtils.optStringOrEmpty(json, "novice"));
			product.setProductCode(FormatUtils.optStringOrEmpty(json, "productCode"));
			// For status text "2" the field becomes 2, and any text parseInt rejects leaves 0.
			try {
				product.setStatus(Integer.parseInt(FormatUtils.optStringOrEmpty(json, "status")));
			} catch (NumberFormatException e) {
				// 非数字时保留默认值
			}
			// Amount fields are stored as raw text, so "1000.00" stays that string. Nothing checks
			// that minInvestment is below maxInvestment or that minIncrement fits between them.
			product.setMinInvestment(FormatUtils.optStringOrEmpty(json, "minInvestment"));
			product.setMaxInvestment(FormatUtils.optStringOrEmpty(json, "maxInvestment"));
			product.setCollectAmount(FormatUtils.optStringOrEmpty(json, "collectAmount"));
			product.setRaiseAmount(FormatUtils.optStringOrEmpty(json, "raiseAmount"));
			product.setRestAmount(FormatUtils.optStringOrEmpty(json, "restAmount"));
			// Dates are copied as text in whatever format the JSON uses. Nothing parses them or
			// checks their order.
			product.setLenderDate(FormatUtils.optStringOrEmpty(json, "lenderDate"));
			product.setExpectDueDate(FormatUtils.optStringOrEmpty(json, "expectDueDate"));
			product.setActivityRate(FormatUtils.optStringOrEmpty(json, "activityRate"));
			product.setBeginDate(FormatUtils.optStringOrEmpty(json, "beginDate"));
			product.setMinIncrement(FormatUtils.optStringOrEmpty(json, "minIncrement"));
			product.setPaymentMethod(FormatUtils.optStringOrEmpty(json, "paymentMethod"));
			product.setPaymentMethodName(FormatUtils.optStringOrEmpty(json, "paymentMethodName"));
			product.setSecurityFlag(FormatUtils.optStringOrEmpty(json, "securityFlag"));
			product.setMinUnsteadyRate(FormatUtils.optStringOrEmpty(json, "minUnsteadyRate"));
			product.setMaxUnsteadyRate(FormatUtils.optStringOrEmpty(json, "maxUnsteadyRate"));
			product.setExtraCycleUnit(FormatUtils.optStringOrEmpty(json, "extraCycleUnit"));
			product.setExtraCycle(FormatUtils.optStringOrEmpty(json, "extraCycle"));
			// "true".equals(...) is null-safe and case-sensitive: "true" gives true, while "TRUE",
			// "1" or null give false.
			product.setSale("true".equals(FormatUtils.optStringOrEmpty(json, "sale")));
			// The URL fields from here on are copied verbatim, and none is checked for form.
			product.setAgreementUrl(FormatUtils.optStringOrEmpty(json, "agreementUrl"));
			product.setCashDescUrl(FormatUtils.optStringOrEmpty(json, "cashDescUrl"));
			product.setRiskContUrl(FormatUtils.optStringOrEmpty(json, "riskContUrl"));
			product.setSecurityUrl(FormatUtils.optStringOrEmpty(json, "securityUrl"));
			product.setRevenueUrl(FormatUtils.optStringOrEmpty(json, "revenueUrl"));
			product.setSeriesDescUrl(FormatUtils.optStringOrEmpty(json, "seriesDescUrl"));
			product.setSafeguardsUrl(FormatUtils.optStringOrEmpty(json, "safeguardsUrl"));
			product.setRelatedDataUrl(FormatUtils.optStringOrEmpty(json, "relatedDataUrl"));
			product.setRepaySourceUrl(FormatUtils.optStringOrEmpty(json, "repaySourceUrl"));
			product.setBorrowEnterpriseInforInfoUrl(FormatUtils.optStringOrEmpty(json, "borrowEnterpriseInforInfoUrl"));
			product.setPledgeInfoUrl(FormatUtils.optStringOrEmpty(json, "pledgeInfoUrl"));
			product.setGuaranteeId(FormatUtils.optStringOrEmpty(json, "guaranteeId"));
			product.setGuaranteeShorten(FormatUtils.optStringOrEmpty(json, "guaranteeShorten"));
			product.setLendCustomerId(FormatUtils.optStringOrEmpty(json, "lendCustomerId"));
			product.setLendCustomerName(FormatUtils.optStringOrEmpty(json, "lendCustomerName"));
			product.setRepayType(FormatUtils.optStringOrEmpty(json, "repayType"));
			product.setRepayUserType(FormatUtils.optStringOrEmpty(json, "repayUserType"));
			product.setCalFlag(FormatUtils.optStringOrEmpty(json, "calFlag"));
			product.setCalFlagName(FormatUtils.optStringOrEmpty(json, "calFlagName"));
			product.setEndDate(FormatUtils.optStringOrEmpty(json, "endDate"));
			product.setPersonTime(FormatUtils.optStringOrEmpty(json, "personTime"));
			product.setPropagandaMark(FormatUtils.optStringOrEmpty(json, "propagandaMark"));
			// Unlike the sale flag, this one matches the text "1", so a value of "true" here gives
			// false.
			product.setRaiseRate("1".equals(FormatUtils.optStringOrEmpty(json, "isRaiseRate")));
			product.setMillioncopies(FormatUtils.optStringOrEmpty(json, "millioncopies"));
		}
		// Null only when the input was null. Otherwise every field has been assigned.
		return product;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getSeriesCode() {
		return seriesCode;
	}

	public void setSeriesCode(String seriesCode) {
		this.seriesCode = seriesCode;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductRate() {
		return productRate;
	}

	public void setProductRate(String productRate) {
		this.productRate = productRate;
	}

	public String getCycleUnit() {
		return cycleUnit;
	}

	public void setCycleUnit(String cycleUnit) {
		this.cycleUnit = cycleUnit;
	}

	public String getProductCycle() {
		return productCycle;
	}

	public void setProductCycle(String productCycle) {
		this.productCycle = productCycle;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getNovice() {
		return novice;
	}

	public void setNovice(String novice) {
		this.novice = novice;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * 0 when fromJson could not parse the status text, so a 0 from this getter does not show
	 * whether a status was sent.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Returns text, not a number, so parse it before comparing it with an investment amount.
	 */
	public String getMinInvestment() {
		return minInvestment;
	}

	public void setMinInvestment(String minInvestment) {
		this.minInvestment = minInvestment;
	}

	public String getMaxInvestment() {
		return maxInvestment;
	}

	public void setMaxInvestment(String maxInvestment) {
		this.maxInvestment = maxInvestment;
	}

	public String getCollectAmount() {
		return collectAmount;
	}

	public void setCollectAmount(String collectAmount) {
		this.collectAmount = collectAmount;
	}

	public String getRaiseAmount() {
		return raiseAmount;
	}

	public void setRaiseAmount(String raiseAmount) {
		this.raiseAmount = raiseAmount;
	}

	/**
	 * Kept as read from "restAmount". Nothing recomputes it from collectAmount and raiseAmount.
	 */
	public String getRestAmount() {
		return restAmount;
	}

	public void setRestAmount(String restAmount) {
		this.restAmount = restAmount;
	}

	public String getLenderDate() {
		return lenderDate;
	}

	public void setLenderDate(String lenderDate) {
		this.lenderDate = lenderDate;
	}

	/**
	 * A text date as received. Nothing compares it with lenderDate or endDate.
	 */
	public String getExpectDueDate() {
		return expectDueDate;
	}

	public void setExpectDueDate(String expectDueDate) {
		this.expectDueDate = expectDueDate;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

	public String getCashDescUrl() {
		return cashDescUrl;
	}

	public void setCashDescUrl(String cashDescUrl) {
		this.cashDescUrl = cashDescUrl;
	}

	public String getRiskContUrl() {
		return riskContUrl;
	}

	public void setRiskContUrl(String riskContUrl) {
		this.riskContUrl = riskContUrl;
	}

	public String getSecurityUrl() {
		return securityUrl;
	}

	public void setSecurityUrl(String securityUrl) {
		this.securityUrl = securityUrl;
	}

	public String getActivityRate() {
		return activityRate;
	}

	public void setActivityRate(String activityRate) {
		this.activityRate = activityRate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getMinIncrement() {
		return minIncrement;
	}

	public void setMinIncrement(String minIncrement) {
		this.minIncrement = minIncrement;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getRevenueUrl() {
		return revenueUrl;
	}

	public void setRevenueUrl(String revenueUrl) {
		this.revenueUrl = revenueUrl;
	}

	public String getSecurityFlag() {
		return securityFlag;
	}

	public void setSecurityFlag(String securityFlag) {
		this.securityFlag = securityFlag;
	}

	public String getMinUnsteadyRate() {
		return minUnsteadyRate;
	}

	public void setMinUnsteadyRate(String minUnsteadyRate) {
		this.minUnsteadyRate = minUnsteadyRate;
	}

	public String getMaxUnsteadyRate() {
		return maxUnsteadyRate;
	}

	public void setMaxUnsteadyRate(String maxUnsteadyRate) {
		this.maxUnsteadyRate = maxUnsteadyRate;
	}

	public String getExtraCycleUnit() {
		return extraCycleUnit;
	}

	public void setExtraCycleUnit(String extraCycleUnit) {
		this.extraCycleUnit = extraCycleUnit;
	}

	public String getExtraCycle() {
		return extraCycle;
	}

	public void setExtraCycle(String extraCycle) {
		this.extraCycle = extraCycle;
	}

	/**
	 * 0 either when the JSON sent 0 or when the "priority" text could not be parsed.
	 */
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Like getPriority, a 0 here can mean a missing or malformed "seriesPriority" value.
	 */
	public int getSeriesPriority() {
		return seriesPriority;
	}

	public void setSeriesPriority(int seriesPriority) {
		this.seriesPriority = seriesPriority;
	}

	public String getSeriesDescUrl() {
		return seriesDescUrl;
	}

	public void setSeriesDescUrl(String seriesDescUrl) {
		this.seriesDescUrl = seriesDescUrl;
	}

	/**
	 * Reflects only the parse-time match on "true", or the value passed to the last setSale call.
	 */
	public boolean isSale() {
		return isSale;
	}

	/**
	 * Overwrites the flag fromJson derived, and no other field changes with it.
	 */
	public void setSale(boolean isSale) {
		this.isSale = isSale;
	}

	public String getProductCycleName() {
		return productCycleName;
	}

	public void setProductCycleName(String productCycleName) {
		this.productCycleName = productCycleName;
	}

	public String getProductRateName() {
		return productRateName;
	}

	public void setProductRateName(String productRateName) {
		this.productRateName = productRateName;
	}

	public String getSafeguardsUrl() {
		return safeguardsUrl;
	}

	public void setSafeguardsUrl(String safeguardsUrl) {
		this.safeguardsUrl = safeguardsUrl;
	}

	public String getRelatedDataUrl() {
		return relatedDataUrl;
	}

	public void setRelatedDataUrl(String relatedDataUrl) {
		this.relatedDataUrl = relatedDataUrl;
	}

	public String getRepaySourceUrl() {
		return repaySourceUrl;
	}

	public void setRepaySourceUrl(String repaySourceUrl) {
		this.repaySourceUrl = repaySourceUrl;
	}

	public String getBorrowEnterpriseInforInfoUrl() {
		return borrowEnterpriseInforInfoUrl;
	}

	public void setBorrowEnterpriseInforInfoUrl(String borrowEnterpriseInforInfoUrl) {
		this.borrowEnterpriseInforInfoUrl = borrowEnterpriseInforInfoUrl;
	}

	public String getPledgeInfoUrl() {
		return pledgeInfoUrl;
	}

	public void setPledgeInfoUrl(String pledgeInfoUrl) {
		this.pledgeInfoUrl = pledgeInfoUrl;
	}
	
	public String getGuaranteeId() {
		return guaranteeId;
	}

	public void setGuaranteeId(String guaranteeId) {
		this.guaranteeId = guaranteeId;
	}

	public String getGuaranteeShorten() {
		return guaranteeShorten;
	}

	public void setGuaranteeShorten(String guaranteeShorten) {
		this.guaranteeShorten = guaranteeShorten;
	}

	public String getLendCustomerId() {
		return lendCustomerId;
	}

	public void setLendCustomerId(String lendCustomerId) {
		this.lendCustomerId = lendCustomerId;
	}

	public String getLendCustomerName() {
		return lendCustomerName;
	}

	public void setLendCustomerName(String lendCustomerName) {
		this.lendCustomerName = lendCustomerName;
	}

	public String getRepayType() {
		return repayType;
	}

	public void setRepayType(String repayType) {
		this.repayType = repayType;
	}

	public String getCalFlag() {
		return calFlag;
	}

	public void setCalFlag(String calFlag) {
		this.calFlag = calFlag;
	}

	public String getCalFlagName() {
		return calFlagName;
	}

	public void setCalFlagName(String calFlagName) {
		this.calFlagName = calFlagName;
	}

	/**
	 * Returns the "endDate" text unchanged, in the JSON's own format.
	 */
	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPaymentMethodName() {
		return paymentMethodName;
	}

	public void setPaymentMethodName(String paymentMethodName) {
		this.paymentMethodName = paymentMethodName;
	}

	public String getRepayUserType() {
		return repayUserType;
	}

	public void setRepayUserType(String repayUserType) {
		this.repayUserType = repayUserType;
	}

	public String getPersonTime() {
		return personTime;
	}

	public void setPersonTime(String personTime) {
		this.personTime = personTime;
	}

	public String getPropagandaMark() {
		return propagandaMark;
	}

	public void setPropagandaMark(String propagandaMark) {
		this.propagandaMark = propagandaMark;
	}

	/**
	 * Reflects only the parse-time match on "1", or the value passed to the last setRaiseRate
	 * call.
	 */
	public boolean isRaiseRate() {
		return isRaiseRate;
	}

	public void setRaiseRate(boolean isRaiseRate) {
		this.isRaiseRate = isRaiseRate;
	}

	/**
	 * Returns the "millioncopies" text exactly as fromJson stored it.
	 */
	public String getMillioncopies() {
		return millioncopies;
	}

	public void setMillioncopies(String millioncopies) {
		this.millioncopies = millioncopies;
	}
}
