package com.belvatro.wain.LEGA.discover;

import android.view.View;
import android.widget.AdapterView;

class CharacterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    /**
     * The activity whose characters list and selection fields this listener changes.
     */
    final CharacterBindActivity owner;

    CharacterItemClickListener(CharacterBindActivity characterbindactivity)
    {
        owner = characterbindactivity;
    }

    @Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The row id l is compared with the list size before it is used as an index.
        if(l > owner.characters.size())
            return;
        // Single select: the character whose index equals the clicked id gets IsBind 1 and becomes
        // the selection, and every other character is set to 0.
        for(int j = 0; j < owner.characters.size(); j++)
            if(j != l)
            {
                owner.characters.get(j).IsBind = 0;
            } else
            {
                owner.characters.get(j).IsBind = 1;
                owner.selectedCharacterPosition = j;
            }

        // Redraws the rows so the bind markers reflect the new choice.
        owner.characterAdapter.notifyDataSetChanged();
    }
}
