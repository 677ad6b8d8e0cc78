/*
 * Binds the ID step's page; on submit it hands the trimmed name and ID number to
 * VerificateIDcardView.verifyIdentity.
 */
package com.dorvavio.smartbike.mvp.block.verification.verificateidcard;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dorvavio.smartbike.R;

/**
 * Holds fragment_verificateidcard: name, ID number and the submit button.
 */
public class VerificateIDcardViewHolder implements VerificateIDcardPresenter {

    public VerificateIDcardViewHolder(Context context, final VerificateIDcardView idcardView, View root) {
        final EditText etName = root.findViewById(R.id.et_name);
        final EditText etIdcard = root.findViewById(R.id.et_idcard);
        root.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at tap time and only trimmed, so empty strings are passed
                // on unchecked.
                idcardView.verifyIdentity(etName.getText().toString().trim(), etIdcard.getText().toString().trim());
            }
        });
    }
}
