/*
 * Click handler that checks a name field and a phone field, each only if it is required. It marks
 * failing fields with an error and clears the error on fields that pass. When both pass, it sends
 * the values to DialogHelper.inputListener and dismisses DialogHelper.alertDialog. Both of those
 * static fields must be set before the click.
 */
package me.melnedor.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.tools.r8.a_2;

import me.melnedor.cbre.espaciomediterraneo.R;

public class FormValidationClickListener implements View.OnClickListener {
        public final EditText nameField;
        public final EditText phoneField;
        public final boolean nameRequired;
        public final Context context;
        public final boolean phoneRequired;

        public FormValidationClickListener(EditText nameField, EditText phoneField,
                                           boolean nameRequired, Context context, boolean phoneRequired) {
            this.nameField = nameField;
            this.phoneField = phoneField;
            this.nameRequired = nameRequired;
            this.context = context;
            this.phoneRequired = phoneRequired;
        }

        @Override
        public void onClick(View v) {
            // The value from each field is read on every click, so the check always uses the
            // current input.
            String name = a_2.Z(nameField);
            String phone = a_2.Z(phoneField);

            boolean nameOk = false;
            boolean phoneOk = false;

            if (nameRequired) {
                // Leading and trailing spaces don't count toward the minimum length from
                // R.integer.register_name_min_length.
                nameOk = name.trim().length() >= context.getResources().getInteger(R.integer.register_name_min_length);
                if (!nameOk) {
                    nameField.setError(context.getString(R.string.profile_edit_name_error));
                } else {
                    nameField.setError(null);
                }
            } else {
                nameOk = true;
            }
            if (phoneRequired) {
                // The phone value is not trimmed, so "123" fails and "1234" passes.
                phoneOk = !TextUtils.isEmpty(phone) && phone.length() >= 4;
                if (!phoneOk) {
                    phoneField.setError(context.getString(R.string.profile_edit_phone_number_error));
                } else {
                    phoneField.setError(null);
                }
            } else {
                phoneOk = true;
            }


            // If either check fails, nothing is submitted and the dialog stays open, so the user
            // can correct the input.
            if (nameOk && phoneOk) {
                DialogHelper.inputListener.get().onSubmit(name, phone);
                DialogHelper.alertDialog.dismiss();
            }

        }
    }
