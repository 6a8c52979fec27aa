/*
 * Item click listener bound to a PersonalDynamicActivity; its onItemClick body is empty, so taps
 * on the list it serves trigger nothing here.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AdapterView;

class PersonalDynamicItemClickListener implements AdapterView.OnItemClickListener {

    final PersonalDynamicActivity activity;

    PersonalDynamicItemClickListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }
}
