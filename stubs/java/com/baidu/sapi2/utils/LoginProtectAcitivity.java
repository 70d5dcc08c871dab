// Stand-in for the sign-in service's client SDK login-protection page (a web check the service
// asks for after a password login of a protected account). The owner proves the login with the
// code the service sends to the account's phone (SapiHelper.sendProtectCode); the right code makes
// the login and answers "sapi_resultcode" 0. Back leaves the page cancelled and nobody signed in.
package com.baidu.sapi2.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.sapi2.SapiHelper;

import org.json.JSONException;

public class LoginProtectAcitivity extends Activity {
    private String ticket;
    private EditText code;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("protect_url");
        ticket = url == null ? null : url.substring(url.indexOf(':') + 1);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView prompt = new TextView(this);
        prompt.setText("Enter the code sent to your phone");
        code = new EditText(this);
        error = new TextView(this);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        page.addView(prompt);
        page.addView(code);
        page.addView(error);
        page.addView(ok);
        setContentView(page);
        try {
            if (!SapiHelper.sendProtectCode(ticket)) {
                answer(-1);
            }
        } catch (JSONException e) {
            Log.e("LoginProtect", "account store", e);
            answer(-1);
        }
    }

    private void check() {
        try {
            if (SapiHelper.checkProtectCode(ticket, code.getText().toString())) {
                answer(0);
            } else {
                error.setText("Wrong code");
            }
        } catch (JSONException e) {
            Log.e("LoginProtect", "account store", e);
            answer(-1);
        }
    }

    private void answer(int resultCode) {
        Intent result = new Intent();
        result.putExtra("sapi_resultcode", resultCode);
        setResult(RESULT_OK, result);
        finish();
    }
}
