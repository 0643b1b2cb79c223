package br.app.vrum.launcher;

import android.os.Bundle;

import activity.BaseActivity;

import compose.ButtonStyle;

import composables.ConfigKey;

import app.launcher.screens.NavModeContent;

public final class NavModeActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NavModeContent navModeContent = new NavModeContent(this, 1);
        // Content is set only after super.onCreate has initialised the activity.
        ButtonStyle.setContent(this, new ConfigKey(962702507, navModeContent, true));
    }
}
