package net.allanex.android.games.ars.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;

import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The AndEngine game activity with Play Games sign-in: a GameHelper for the requested clients, with
 * this activity as its listener, kept in step with the activity's life.
 */
public abstract class GoogleBaseGameActivity extends SimpleBaseGameActivity implements GameHelper.GameHelperListener {
    public GameHelper mHelper;

    /**
     * The constructor always replaces this default.
     */
    protected int mRequestedClients = GameHelper.CLIENT_GAMES;

    protected GoogleBaseGameActivity(int requestedClients) {
        this.mRequestedClients = requestedClients;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHelper stays null until onCreate, so nothing may use it earlier in the activity's life.
        this.mHelper = new GameHelper(this, this.mRequestedClients);
        this.mHelper.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop below, so the helper is started and stopped with the activity's
        // visibility.
        this.mHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in results come back through here, so the helper must always see them.
        this.mHelper.onActivityResult(requestCode, resultCode, data);
    }
}
