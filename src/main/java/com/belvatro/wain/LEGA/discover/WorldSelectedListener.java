/*
 * Reacts to a world choice on the bind screen by storing the world position and reloading the
 * character list from page 1 with the loading dialog shown.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.utils.ToastUtils;

class WorldSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final CharacterBindActivity owner;

    WorldSelectedListener(CharacterBindActivity characterbindactivity)
    {
        owner = characterbindactivity;
    }

    @Override
	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
    {
        if(l > owner.worlds.size())
        {
            return;
        } else
        {
            // The row id becomes the world position that loadCharacters uses for the world id.
            owner.currentWorldPosition = (int)l;
            ToastUtils.log(CharacterBindActivity.TAG, (new StringBuilder("worldChooseSP.setOnItemSelectedListener currentPartitionPosition:")).append(owner.currentPartitionPosition).append(",currentWorldPosition:").append(owner.currentWorldPosition).toString());
            // Page 1 makes the response replace the current rows instead of appending to them.
            owner.loadCharacters(1,true);
            return;
        }
    }

    @Override
	public void onNothingSelected(AdapterView<?> adapterview)
    {
    }
}
