/*
 * Shows one button, and pressing it tells the host activity that verification is done. onAttach
 * casts the activity to OnFinishVerificationListener, views are bound in onViewCreated, and
 * onDestroyView releases them, so the listener is set before any click can happen.
 */
package net.dorlazo.smartbike.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.dorlazo.smartbike.R;

public class FinishVerificationFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * Package-private, and set only in onAttach. It holds the host activity.
     */
    OnFinishVerificationListener onFinishVerificationListener;
    @BindView(R.id.btn_finish_verification)
    Button btnFinish;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_finish_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initActions();
    }

    public void initActions(){
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes no check or request here. Handling the click is left entirely to the host.
                onFinishVerificationListener.onFinishVerification();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without this interface makes attaching fail with a ClassCastException that
            // names the activity.
            onFinishVerificationListener = (OnFinishVerificationListener) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement OnFinishVerificationListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface OnFinishVerificationListener{
        void onFinishVerification();
    }
}
