/*
 * Hosts the phone verification fragment in the layout's container and, when the fragment reports
 * completion through its listener interface, replaces itself with the main screen. The fragment is
 * created along with the activity and added only on a fresh start.
 */
package net.dorlazo.smartbike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.fragment.PhoneVerificationFragment;

public class PhoneVerifyActivity extends AppCompatActivity implements PhoneVerificationFragment.OnFinishPhoneVerificationListener {
    private PhoneVerificationFragment phoneVerificationFragment;

    public PhoneVerifyActivity() {
        phoneVerificationFragment = new PhoneVerificationFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        ButterKnife.bind(this);
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            addPhoneVerifyFragment();
        }
    }

    public void addPhoneVerifyFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The transaction is committed without a back-stack entry, so Back leaves the activity
        // rather than removing the fragment.
        fragmentTransaction.add(R.id.fl_first_login_container, phoneVerificationFragment);
        fragmentTransaction.commit();
    }

    //当手机验证完成后，回调方法
    @Override
    public void onFinishPhoneVerification() {
        startActivity(new Intent(this,MainActivity.class));
        // Finishing right after starting MainActivity keeps Back from returning to verification.
        finish();
    }
}
