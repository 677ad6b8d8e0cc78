/*
 * Leads the user through a four-step verification flow of phone, deposit, ID and finish inside one
 * fragment container, with a FlowViewHorizontal showing progress out of 4. On create, flags read
 * from SPUtils decide which step fragment is added first, or whether the screen closes at once.
 * Each fragment reports completion through its listener interface, and the activity then hides the
 * current fragment and adds the next one, so earlier steps stay in the fragment manager, hidden
 * rather than removed. The four fragment instances are made once per activity and reused by both
 * the adding and the switching methods.
 */
package net.dorlazo.smartbike.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xyz.step.FlowViewHorizontal;

import net.dorlazo.smartbike.R;
import net.dorlazo.smartbike.ui.fragment.DepositVerificationFragment;
import net.dorlazo.smartbike.ui.fragment.FinishVerificationFragment;
import net.dorlazo.smartbike.ui.fragment.IDVerificationFragment;
import net.dorlazo.smartbike.ui.fragment.PhoneVerificationFragment;
import net.dorlazo.smartbike.utils.SPUtils;

public class VerificationActivity extends BaseActivity
        implements PhoneVerificationFragment.OnFinishPhoneVerificationListener,
        DepositVerificationFragment.OnFinishDepositVerificationListener,
        IDVerificationFragment.OnFinishIDVerificationListener,
        FinishVerificationFragment.OnFinishVerificationListener {

    /**
     * addDefaultFragment and loadNextContent use these same instances, so a fragment hidden later
     * must be the one added earlier.
     */
    private PhoneVerificationFragment phoneVerificationFragment = new PhoneVerificationFragment();
    private DepositVerificationFragment depositVerificationFragment = new DepositVerificationFragment();
    private IDVerificationFragment idVerificationFragment = new IDVerificationFragment();
    private FinishVerificationFragment finishVerificationFragment = new FinishVerificationFragment();

    /**
     * Loaded in checkStepAndAddFragment and passed to every setProgress call.
     */
    private String[] titles;

    @BindView(R.id.toolbar_verification)
    Toolbar toolbar;
    @BindView(R.id.verification_fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.step_view)
    FlowViewHorizontal stepView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verification);
        ButterKnife.bind(this);

        // The title starts empty; addDefaultFragment sets the title for the chosen step.
        initToolBarWithBackAction(toolbar, "");

        checkStepAndAddFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Send next step message from Current Fragment to other Fragments
     * hide->add
     *
     * @param from
     * @param to
     */
    public void loadNextContent(Fragment from, Fragment to) {

        // Hiding and adding happen in one transaction, so the old step stays attached but
        // invisible. The "to" fragment must not be added yet, or the add fails.
        getSupportFragmentManager().beginTransaction().hide(from)
                .add(R.id.verification_fragment_container, to)
                .commit();

        Log.i("currentFragment", "------not added");
    }

    /**
     * check verification step add Fragments
     * 1->phone 2->deposit 3->idVerify
     * 4->lastVerify
     */
    public void checkStepAndAddFragment() {

        // step titles for the step view
        titles = getResources().getStringArray(R.array.verify_item);
        // check if is admin && deposit==0.00, add idVerify when not cert
        if (SPUtils.getString(VerificationActivity.this, "check_is_admin").equals("1") &&
                SPUtils.getString(VerificationActivity.this, "deposit_account").equals("0.00")) {
            // Reached when check_is_admin is "1" and deposit_account is "0.00". Such users skip
            // the deposit step: an uncertified user ("0") starts at the ID step, and anyone else
            // gets a toast.
            if (SPUtils.getString(this, "user_is_cert").equals("0")) {
                addDefaultFragment(3);
                stepView.setProgress(3, 4, titles, null);
            } else {
                Toast.makeText(getApplicationContext(), "厂区员工身份, 无需缴纳押金", Toast.LENGTH_SHORT).show();
                // The screen closes during onCreate, and no fragment is added.
                finish();
            }
            // check is payed deposit, not payed, add depositVerify
        } else if (SPUtils.getString(this, "user_deposit").equals("0.00")) {
            // A stored deposit of "0.00" means it is unpaid. For example, a non-admin with deposit
            // "0.00" gets the deposit fragment and progress 2 of 4.
            addDefaultFragment(2);
            stepView.setProgress(2, 4, titles, null);
            // else add IdVerify
        } else {
            // When the deposit is paid, only an uncertified user ("0") gets the ID step; with any
            // other flag, no fragment is added and the step view is left unchanged.
            if (SPUtils.getString(this, "user_is_cert").equals("0")) {
                addDefaultFragment(3);
                stepView.setProgress(3, 4, titles, null);
            }
        }
    }

    /**
     * add Step Default Fragment by staus
     *
     * @param step
     */
    public void addDefaultFragment(int step) {

        // Each step from 1 to 4 sets its toolbar title and adds its fragment; any other value
        // commits an empty transaction and keeps the title.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (step) {
            case 1:
                toolbar.setTitle(getResources().getString(R.string.text_toolbar_verify_phone));
                fragmentTransaction.add(R.id.verification_fragment_container, phoneVerificationFragment);
                break;
            case 2:
                toolbar.setTitle(getResources().getString(R.string.text_toolbar_verify_deposit));
                fragmentTransaction.add(R.id.verification_fragment_container, depositVerificationFragment);
                break;
            case 3:
                toolbar.setTitle(getResources().getString(R.string.text_toolbar_verify_certification));
                fragmentTransaction.add(R.id.verification_fragment_container, idVerificationFragment);
                break;
            case 4:
                toolbar.setTitle(getResources().getString(R.string.text_toolbar_verify_finish));
                fragmentTransaction.add(R.id.verification_fragment_container, finishVerificationFragment);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * switch target Fragment content
     */
    public void switchFragmentContent(int step) {
        // Steps 1 to 3 move from that step's fragment to the next one; any other value does
        // nothing.
        switch (step) {
            case 1:
                // phoneVerify-->depositVerify
                loadNextContent(phoneVerificationFragment, depositVerificationFragment);
                toolbar.setTitle(getResources().getString(R.string.text_toolbar_verify_deposit));
                break;
            case 2:
                // depositVerify->idVerify
                loadNextContent(depositVerificationFragment, idVerificationFragment);
                toolbar.setTitle(getResources().getString(R.string.text_toolbar_verify_certification));
                break;
            case 3:
                loadNextContent(idVerificationFragment, finishVerificationFragment);
                toolbar.setTitle(getResources().getString(R.string.text_toolbar_verify_finish));
                break;
        }
    }

    /**
     * called when phoneVerification finish; nothing to switch
     */
    @Override
    public void onFinishPhoneVerification() {
    }

    /**
     * attention this method is used to set switchContent
     * when depositVerification finish
     * replace with idVerify
     */
    @Override
    public void onFinishDepositVerification() {
        // A certified user ("1") skips the ID step and goes from deposit straight to finish, with
        // progress 4 of 4. Otherwise the flow moves to the ID step with progress 3 of 4.
        if (SPUtils.getString(this, "user_is_cert").equals("1")) {
            loadNextContent(depositVerificationFragment, finishVerificationFragment);
            toolbar.setTitle(getResources().getString(R.string.text_toolbar_verify_finish));
            stepView.setProgress(4, 4, titles, null);
        } else {
            switchFragmentContent(2);
            stepView.setProgress(3, 4, titles, null);
        }
    }

    /**
     * attention this method is used to set switchContent
     * when IdVerification finish
     * replace with finishVerify!!!
     */
    @Override
    public void onFinishIDVerification() {
        // Moves from ID to the finish step and fills the step view to 4 of 4.
        switchFragmentContent(3);
        stepView.setProgress(4, 4, titles, null);
    }

    /**
     * attention this method is used to
     * finish VerificationActivity when eachStep finished!!
     */
    @Override
    public void onFinishVerification() {
        // Closing the activity also removes all of its step fragments, shown and hidden.
        finish();
    }
}
