/*
 * An activity whose screen is entirely Compose content. On creation it wraps a NavModeContent
 * bound to this activity in a tracked composable lambda and sets that as its content.
 */
package br.app.vrum.launcher;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import androidx.activity.compose.ComponentActivityKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.launcher.screens.NavModeContent;

public final class NavModeActivity extends ComponentActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NavModeContent navModeContent = new NavModeContent(this, 1);
        // The null argument means no parent composition is supplied.
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(962702507, true, navModeContent));
    }
}
