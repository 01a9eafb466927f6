package mx.com.mitedor.shoppingapp.common;

import android.os.Bundle;
import android.view.Window;

import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;
import util.navigation2.ScreenManager;

public class UserPercentageActivity extends BaseActivity2 {

    @Override
    public void finish() {
        super.finish();
        ScreenManager.getInstance().hideLoading();
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_percentage);
        ScreenManager.getInstance().showMessageDialog("", R.id.fragment_container);
    }
}
