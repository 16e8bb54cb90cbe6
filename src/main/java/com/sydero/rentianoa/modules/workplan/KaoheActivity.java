/*
 * Menu screen with two tappable rows that both open KaoheListActivity; they differ only in the int
 * "type" extra they pass, which picks that screen's tabs and the second argument given to its list
 * fragments.
 */
package com.sydero.rentianoa.modules.workplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.allen.library.SuperTextView;
import com.sydero.rentianoa.R;

public class KaoheActivity extends AppCompatActivity {

    private SuperTextView bt1;
    // 考核
    private SuperTextView bt2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaohe);
        bt1 = (SuperTextView) findViewById(R.id.bt);
        bt2 = (SuperTextView) findViewById(R.id.bt2);
        bt1.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                Intent intent = new Intent(KaoheActivity.this,KaoheListActivity.class);
                // Type 6 gives the plan tabs. The list fragments receive "2" (type - 4).
                intent.putExtra("type",6);
                startActivity(intent);
            }
        });
        bt2.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                Intent intent = new Intent(KaoheActivity.this,KaoheListActivity.class);
                // Type 5 matches none of KaoheListActivity's special cases, so it gets the default
                // assessment tabs, and its fragments receive "1" (5 - 4).
                intent.putExtra("type",5);
                startActivity(intent);
            }
        });
    }

    /**
     * Public with a single View parameter, which is the signature a layout onClick attribute
     * needs; it only closes this screen.
     */
    public void onBack(View view){
        finish();
    }
}
