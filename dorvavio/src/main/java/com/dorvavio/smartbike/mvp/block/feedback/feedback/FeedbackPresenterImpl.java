/*
 * Wires the feedback screen in one constructor call: it binds the submit button and adds the
 * problem list and the image picker in a single fragment transaction. The activity must be a
 * FragmentActivity whose layout holds et_description, et_contact, btn_submit, fl_problem and
 * fl_pickfile. Otherwise the cast throws, or a lookup returns null and the listener call fails.
 */
package com.dorvavio.smartbike.mvp.block.feedback.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.common.pickfile.PickFileFragment;
import com.dorvavio.smartbike.mvp.block.feedback.problem.ProblemFragment;

/**
 * Hosts the problem list and the image picker, each answering FeedbackActivity with its own code;
 * the submit button hands the two text fields to submitFeedback. One image is picked, as only the
 * first one is sent.
 */
public class FeedbackPresenterImpl implements FeedbackPresenter {
    private EditText etDescription;
    private EditText etContact;

    public FeedbackPresenterImpl(Context context, final FeedbackView view, Activity activity) {
        etDescription = activity.findViewById(R.id.et_description);
        etContact = activity.findViewById(R.id.et_contact);
        activity.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at tap time, so blank fields arrive as empty strings.
                // submitFeedback checks that the required ones are filled.
                view.submitFeedback(etDescription.getText().toString(), etContact.getText().toString());
            }
        });

        Bundle problemArgs = new Bundle();
        // The event names FeedbackActivity by class name and carries behaviorRequestCode, the code
        // its onFourCompoentsEvent compares against to tell the problem selection from the picked
        // image.
        problemArgs.putParcelable("data", new FourComponentsEvent(new String[]{FeedbackActivity.class.getName()},
                FeedbackActivity.behaviorRequestCode, null));
        Fragment problem = new ProblemFragment();
        problem.setArguments(problemArgs);

        Bundle pickArgs = new Bundle();
        pickArgs.putParcelable("data", new FourComponentsEvent(new String[]{FeedbackActivity.class.getName()},
                FeedbackActivity.imageRequestCode, null));
        pickArgs.putInt("max", 1);
        pickArgs.putInt("type", PickFileFragment.TYPE_IMAGE);
        Fragment pickFile = new PickFileFragment();
        pickFile.setArguments(pickArgs);

        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_problem, problem)
                .add(R.id.fl_pickfile, pickFile)
                .commit();
    }
}
