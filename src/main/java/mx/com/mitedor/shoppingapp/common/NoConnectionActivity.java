package mx.com.mitedor.shoppingapp.common;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;

public class NoConnectionActivity extends BaseActivity2 {

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_no_connection);
        LinearLayout linearLayout = findViewById(R.id.no_connection_layout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void bagAnimationUpdate() {

    }
}
