/*
 * Debug dialog screen for viewing and editing two server URL values kept in
 * DeviceInfo.PreferenceStore. superOnCreate loads the stored primary and secondary values into two
 * text fields. The save button writes them back, commits, calls DeviceInfo.loadTokens and closes
 * the screen. The set-from-IP button opens a text-entry dialog prefilled with the device's Wi-Fi
 * address, and confirming it rebuilds both URL fields around the entered address. Touches outside
 * the window are swallowed, and the back key releases the helper.
 */
package jp.co.ixvano.ichannel;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.apache.cordova.App;

public class DebugServerUrlActivity extends BaseDialogActivity implements View.OnClickListener {
    private static final String decodedTitle;
    static {
        String value = null;
        try {
            value = new String(StringDecoder.insert(5, ""));
        }
        catch(DecodeException e) {
        }

        decodedTitle = value;
    }

    private EditText primaryUrlField;
    private EditText secondaryUrlField;
    private Button setFromIpButton;
    private Button saveUrlButton;
    private EditText ipInputField;

    public DebugServerUrlActivity() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is checked, not the action, so releaseHelper runs for both the down
        // and up events of a back press, before normal dispatch.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.releaseHelper();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            Rect rect = new Rect();
            this.getWindow().getDecorView().getHitRect(rect);
            // Touch coordinates are compared against the decor view's hit rectangle; events
            // outside it return true, which consumes them without passing them on.
            if(rect.contains(((int)event.getX()), ((int)event.getY()))) {
                return super.dispatchTouchEvent(event);
            }

            return true;
        }
        catch(DecodeException e) {
            return false;
        }
    }

    @Override
    public void superOnCreate(Bundle savedInstanceState) {
        try {
            super.superOnCreate(savedInstanceState);
            this.setContentView(R.layout.debug_set_serverurl);
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.primaryUrlField = this.findViewById(R.id.debugSetSvrUrlEditText1);
            this.secondaryUrlField = this.findViewById(R.id.debugSetSvrUrlEditText2);
            this.setFromIpButton = this.findViewById(R.id.debugSetFromIpButton);
            this.saveUrlButton = this.findViewById(R.id.debugSetSvrUrlButton);
            // The fields are filled from the stored tokens, so the screen opens showing the
            // current primary and secondary values.
            DeviceInfo.PreferenceStore serverUrls = new DeviceInfo.PreferenceStore(this.getApplicationContext());
            this.primaryUrlField.setText(serverUrls.getPrimaryToken());
            this.secondaryUrlField.setText(serverUrls.getSecondaryToken());
            this.saveUrlButton.setOnClickListener(this);
            this.setFromIpButton.setOnClickListener(this);
        }
        catch(DecodeException e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.debugSetFromIpButton: {
                // A new field is built on each press and kept in ipInputField because
                // onPositiveClick reads it after the dialog is confirmed.
                this.ipInputField = new EditText(this);
                this.ipInputField.setInputType(0xC0);
                this.ipInputField.setText(this.getLocalIpAddress());
                // This activity is passed as every listener, so the dialog's positive button lands
                // in onPositiveClick below.
                DialogFactory2.createEditTextDialogSafe(this, App.substring("", 33),
                        StringDecoder.insert(20, ""),
                        this.ipInputField, StringDecoder.insert(35, ""), this, StringDecoder.insert(-11, ""), this,
                        this, this, this).show();
                break;
            }
            case R.id.debugSetSvrUrlButton: {
                // The fields are only assigned in superOnCreate; this check skips saving if that
                // setup did not complete.
                if(this.primaryUrlField == null || this.secondaryUrlField == null) {
                    break;
                }

                DeviceInfo.PreferenceStore serverUrls = new DeviceInfo.PreferenceStore(this.getApplicationContext());
                serverUrls.setPrimaryToken(this.primaryUrlField.getText().toString());
                serverUrls.setSecondaryToken(this.secondaryUrlField.getText().toString());
                // commit() runs before loadTokens, so the values are already written when it is
                // called; finish and releaseHelper then close the screen.
                serverUrls.commit();
                DeviceInfo.loadTokens(this.getApplicationContext());
                this.finish();
                this.releaseHelper();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void superOnDestroy() {
        super.superOnDestroy();
    }

    @Override
    public void onPositiveClick(int which, DialogInterface dialog) {
        try {
            // Relies on ipInputField having been set by the set-from-IP branch of onClick, which
            // is where this dialog is shown.
            String address = this.ipInputField.getText().toString();
            // Each URL is the entered address wrapped in its own fixed prefix and suffix;
            // super.onPositiveClick runs only after both fields are set.
            this.primaryUrlField.setText(App.substring("", 783) + address + App.substring("", 115));
            this.secondaryUrlField.setText(App.substring("", 4) + address + App.substring("", 3));
            super.onPositiveClick(which, dialog);
        }
        catch(DecodeException e) {
        }
    }

    public String getLocalIpAddress() {
        try {
            int ipAddress = (((WifiManager)this.getSystemService(App.substring("", 999)))
                    .getConnectionInfo() ).getIpAddress();
            // Wi-Fi reports the address as an int with the first octet in the low byte, so bytes
            // are taken from shift 0 up to 24; for 0x0101A8C0 the parts are 192, 168, 1, 1.
            return "" + (ipAddress & 0xFF) + "" + (ipAddress >> 8 & 0xFF) + "" + (ipAddress >> 16 & 0xFF) + ""
                    + (ipAddress >> 24 & 0xFF);
        }
        catch(DecodeException e) {
        }

        // null is reached only when the lookup threw DecodeException.
        return null;
    }
}
