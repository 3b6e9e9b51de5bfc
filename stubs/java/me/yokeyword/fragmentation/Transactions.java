package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Part of the Fragmentation stand-in (me.yokeyword.fragmentation): the fragment transactions that
 * SupportActivity (on its fragment manager) and SupportFragment (on its child fragment manager)
 * share. Fragments are tagged with their class name.
 */
class Transactions {
    static void loadMultipleRoot(FragmentManager manager, int containerId, int showPosition,
            SupportFragment... fragments) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }

    /**
     * A null fragment is left out of the transaction.
     */
    static void showHide(FragmentManager manager, SupportFragment show, SupportFragment hide) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (show != null) {
            transaction.show(show);
        }
        if (hide != null && hide != show) {
            transaction.hide(hide);
        }
        transaction.commit();
    }
}
