/*
 * A menu screen with three image buttons. Each button gets its own click listener, and each
 * listener is given this activity.
 */
package com.belvatro.wain.LEGA.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.belvatro.wain.LEGA.R;

public class NPCMainActivity extends com.belvatro.wain.LEGA.BaseActivity3 {

    private ImageView npcButton;
    private ImageView monsterButton;
    private ImageView bossButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindButtons looks up the three image views.
        setContentView(R.layout.npc_main);

        setupTitle();
        bindButtons();

    }

    private void bindButtons() {
        npcButton = (ImageView) findViewById(R.id.npc_iv);
        monsterButton = (ImageView) findViewById(R.id.monster_iv);
        bossButton = (ImageView) findViewById(R.id.boss_iv);

        npcButton.setOnClickListener(new NPCActivityClickListener(this));
        monsterButton.setOnClickListener(new NPCMapClickListener(this));
        bossButton.setOnClickListener(new NPCBossClickListener(this));
    }

    private void setupTitle() {
        titleView.setText(R.string.npc_monster);
    }
}
