package br.app.vrum.launcher;

import android.os.Bundle;

import activity.BaseActivity;

import compose.ButtonStyle;

import composables.ConfigKey;

import screens.PlaybackStatus;

public final class PanelActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PlaybackStatus playbackStatus = new PlaybackStatus(this, 1);
        // Content is set only after super.onCreate has initialised the activity.
        ButtonStyle.setContent(this, new ConfigKey(-1366668177, playbackStatus, true));
    }
}
