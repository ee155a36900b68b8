/*
 * Stand-in for the Benih library's base activity, which no registry serves: a small working
 * replacement that sets the content view from getResourceLayout(), binds the Butter Knife views
 * and then calls onViewReady().
 */
package id.zelory.benih.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BenihActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceLayout());
        ButterKnife.bind(this);
        onViewReady(savedInstanceState);
    }

    protected abstract int getResourceLayout();

    protected abstract void onViewReady(Bundle savedInstanceState);
}
