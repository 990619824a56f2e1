/*
 * Shows one fragment at a time in a container view, keyed by tag: a switch hides the current
 * fragment and shows or adds the target in one transaction. Fragments sit in a tag-keyed cache of
 * soft references, so an entry can vanish when memory runs short. The previously shown tag is kept
 * for a single step back. saveState or saveCurrentState writes tags and fragment references into a
 * Bundle, and restoreState reads them back after the manager has recreated its fragments.
 */
package com.evtedex.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evtedex.core.storage.log.AppLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSwitcher {
    private static final String KEY_FRAGMENT_IDS = "com.evtedex.core.fragment_ids";
    private static final String KEY_LAST_FRAGMENT_ID = "com.evtedex.core.last_fragment_id";
    private static final String KEY_CURRENT_FRAGMENT_ID = "com.evtedex.core.current_fragment_id";
    private static final String KEY_CURRENT_FRAGMENT = "com.evtedex.core.current_fragment";

    public static final String TAG = FragmentSwitcher.class.getSimpleName();

    private FragmentManager fragmentManager;
    private int containerId;
    private Context context;

    /**
     * Soft references let the garbage collector drop fragments; lookups go through
     * getCachedFragment, which returns null for a missing or cleared entry.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<String, SoftReference<Fragment>>();
    /**
     * Tag shown before currentTag; it is set on each switch and cleared by goBack, so only one
     * step back is kept.
     */
    private String lastTag = null;
    private String currentTag = null;
    private Fragment currentFragment = null;

    public FragmentSwitcher(Context context, FragmentManager fm,
                            int containerId) {
        this.context = context;
        this.fragmentManager = fm;
        this.containerId = containerId;
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    public Fragment getCachedFragment(String tag) {
        SoftReference<Fragment> ref = fragmentCache.get(tag);
        return ref != null ? ref.get() : null;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    /**
     * Reads through the cache, not the currentFragment field, so this returns null once the
     * current entry has been collected or removed.
     */
    public Fragment getCurrentFragment() {
        return getCachedFragment(getCurrentTag());
    }

    public void open(String tag, Intent intent) {
        openFragment(tag, intent, -1);
    }

    /**
     * Acts only on a fragment still in the cache; if that fragment is the one shown, nothing is
     * shown in its place and the current tag becomes null.
     */
    public void removeFragment(String tag) {
        Fragment fragment = getCachedFragment(tag);
        if (fragment != null) {
            fragmentCache.remove(tag);
            if (fragment == currentFragment) {
                currentFragment = null;
                currentTag = null;
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public void openFragment(String tag, Intent intent, int anim) {
        try {
            Fragment fragment = getCachedFragment(tag);
            // A fragment is built only on a cache miss with an intent: its class comes from the
            // intent's component, the intent's extras become its arguments, and it is cached under
            // the tag.
            if (fragment == null && intent != null) {
                String className = intent.getComponent().getClassName();
                Bundle extras = intent.getExtras();
                fragment = Fragment.instantiate(context, className);
                if (extras != null) {
                    fragment.setArguments(extras);
                }
                fragmentCache.put(tag, new SoftReference<>(fragment));
            }

            // The manager may already hold a different instance under this tag; it is removed so
            // that only one fragment in the container answers to the tag.
            Fragment existsFragment = findFragmentByTag(tag);
            if (existsFragment != null && existsFragment != fragment) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(existsFragment);
                ft.commitAllowingStateLoss();
            }

            // Opening the tag that is already shown changes nothing, and lastTag keeps its value.
            if (currentFragment != null
                    && tag.equals(currentFragment.getTag())) {
                return;
            }

            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // A fragment added earlier was only hidden, so showing it keeps its state; a new one
            // is added under the tag, which is what findFragmentByTag looks up.
            if (fragment.isAdded()) {
                ft.show(fragment);
            } else {
                ft.add(containerId, fragment, tag);
            }
            lastTag = currentTag;
            currentFragment = fragment;
            currentTag = tag;
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns to the previous tag using only the cached fragment. Trace: open A, then open B, and
     * last is A; goBack shows A, which sets last to B, and last is then cleared, so a second
     * goBack returns false.
     */
    public boolean goBack() {
        if (lastTag != null) {
            openFragment(lastTag, null, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            lastTag = null;
            return true;
        }
        return false;
    }

    /**
     * Removes only the shown fragment, with a plain commit that needs the state not yet saved;
     * hidden fragments stay in the manager but leave the cache.
     */
    public void clear() {
        if (currentFragment != null) {
            fragmentManager.beginTransaction().remove(currentFragment).commit();
        }
        fragmentCache.clear();
        currentTag = null;
        currentFragment = null;
    }

    /**
     * Writes the cached tags, each live cached fragment keyed by its own tag, both tags, and the
     * current fragment under a fixed key; restoreState reads the same keys.
     */
    public void saveState(Bundle outState) {
        if (outState != null) {
            outState.putStringArrayList(KEY_FRAGMENT_IDS, new ArrayList<>(fragmentCache.keySet()));
            for (Map.Entry<String, SoftReference<Fragment>> entry : fragmentCache.entrySet()) {
                SoftReference<Fragment> ref = entry.getValue();
                if (ref != null) {
                    Fragment f = ref.get();
                    if (f != null) {
                        fragmentManager.putFragment(outState, entry.getKey(), f);
                    }
                }
            }
            if (lastTag != null) {
                outState.putString(KEY_LAST_FRAGMENT_ID, lastTag);
            }
            if (currentTag != null) {
                outState.putString(KEY_CURRENT_FRAGMENT_ID, currentTag);
            }
            if (currentFragment != null) {
                fragmentManager.putFragment(outState, KEY_CURRENT_FRAGMENT, currentFragment);
            }
        }
    }

    /**
     * Like saveState, but records only the current tag and its fragment, so a restore brings back
     * just that one.
     */
    public void saveCurrentState(Bundle outState) {
        if (outState != null) {
            if (currentTag != null) {
                outState.putString(KEY_CURRENT_FRAGMENT_ID, currentTag);
                ArrayList<String> ids = new ArrayList<>(1);
                ids.add(currentTag);
                outState.putStringArrayList(KEY_FRAGMENT_IDS, ids);
                Fragment f = getCurrentFragment();
                if (f != null) {
                    fragmentManager.putFragment(outState, currentTag, f);
                }
            }
            if (lastTag != null) {
                outState.putString(KEY_LAST_FRAGMENT_ID, lastTag);
            }
            if (currentFragment != null) {
                fragmentManager.putFragment(outState, KEY_CURRENT_FRAGMENT, currentFragment);
            }
        }
    }

    /**
     * Call once the manager holds its restored fragments. Afterwards every fragment whose tag
     * differs from the saved current tag is removed, from the manager and the cache. With no
     * current tag saved, all are removed.
     */
    public void restoreState(Bundle inState) {
        if (inState != null) {
            ArrayList<String> ids = inState.getStringArrayList(KEY_FRAGMENT_IDS);
            if (ids != null) {
                // Tags whose fragment the manager cannot find are skipped rather than cached as
                // empty references.
                for (String id : ids) {
                    Fragment f = fragmentManager.getFragment(inState, id);
                    if (f != null) {
                        fragmentCache.put(id, new SoftReference<>(f));
                    }
                }
            }
            String lastFragmentTag = inState.getString(KEY_LAST_FRAGMENT_ID);
            // The saved tags replace the fields only when present; otherwise the values held
            // before the call stay.
            if (lastFragmentTag != null) {
                lastTag = lastFragmentTag;
            }
            String currentFragmentTag = inState.getString(KEY_CURRENT_FRAGMENT_ID);
            if (currentFragmentTag != null) {
                currentTag = currentFragmentTag;
            }
            Fragment f = fragmentManager.getFragment(inState, KEY_CURRENT_FRAGMENT);
            if (f != null) {
                currentFragment = f;
            }

            FragmentTransaction ft = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); ++i) {
                f = fragments.get(i);
                if (f != null && (currentFragmentTag == null || !currentFragmentTag.equals(f.getTag()))) {
                    ft.remove(f);
                    fragmentCache.remove(f.getTag());
                }
            }
            ft.commitAllowingStateLoss();
        }
    }
}
