package app.handlers;

import android.content.SharedPreferences;
import android.webkit.ValueCallback;

import com.example.apkgenerator.MainActivity;

public final class CredentialSaver implements ValueCallback {
    public final int kind;
    public final AppWebViewClient owner;

    public CredentialSaver(AppWebViewClient appWebViewClient, int kind) {
        this.kind = kind;
        this.owner = appWebViewClient;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        switch (this.kind) {
            case 0:
                String username = (String) obj;
                if (username == null || username.equals("null")) {
                    return;
                }
                MainActivity mainActivity = (MainActivity) this.owner.owner;
                String cleanedUsername = username.replace("\"", "");
                SharedPreferences.Editor editor = mainActivity.prefs.edit();
                if (cleanedUsername != null) {
                    editor.putString("username", cleanedUsername);
                }
                editor.apply();
                return;
            default:
                String password = (String) obj;
                if (password == null || password.equals("null")) {
                    return;
                }
                MainActivity mainActivity2 = (MainActivity) this.owner.owner;
                String cleanedPassword = password.replace("\"", "");
                SharedPreferences.Editor editor2 = mainActivity2.prefs.edit();
                if (cleanedPassword != null) {
                    editor2.putString("password", cleanedPassword);
                }
                editor2.apply();
                return;
        }
    }
}
