/*
 * Single-field variant of the direct-message screen: the picker's country code is written into the
 * number field itself and the user appends the local number. Besides starting a banner ad,
 * onCreateView publishes the picker's starting code in a static field that FrCreateLink reads. The
 * button tap or Enter key runs startIntentForDm, which checks the length and opens the chat link.
 */
package bid.drmedia.directwhmsg;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.hbb20.CountryCodePicker;

public class FrDirectMessage extends Fragment {

    EditText etNumber, etMessage;
    Button btnSend;
    AdmobAds admobAds;
    AdView adviewFr;
    CountryCodePicker countryCodePicker;
    /**
     * Read by FrCreateLink to prefill its code field and to reject unconverted input; set once per
     * onCreateView, not on later country changes.
     */
    public static String countryCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_fr_direct_message, container, false);

        etNumber = root.findViewById(R.id.etNumber);
        etMessage = root.findViewById(R.id.etMessage);
        btnSend = root.findViewById(R.id.btnSend);
        adviewFr = root.findViewById(R.id.adViewFr);
        countryCodePicker = root.findViewById(R.id.ccp);

        admobAds = new AdmobAds();
        admobAds.AdmobBanner(getActivity(),adviewFr);

        etNumber.setText(countryCodePicker.getSelectedCountryCode());
        countryCode = countryCodePicker.getSelectedCountryCode();

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // setText replaces the whole field, so changing country discards any digits
                // already typed after the old code.
                etNumber.setText(countryCodePicker.getSelectedCountryCode());
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startIntentForDm();
            }
        });

        etNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    startIntentForDm();
                    return true;
                }
                return false;
            }
        });

        return root;
    }

    public void startIntentForDm() {

        String No = etNumber.getText().toString();

        // The field holds code and number together, so the 10-character minimum counts the code;
        // e.g. "44" plus "7700900123" is 12 characters and passes, while a 2-digit code plus 7
        // digits is 9 and is rejected.
        if (No.equals("") || No.length() < 10) {
            Toast.makeText(getContext(), getResources().getString(R.string.eptynumber), Toast.LENGTH_SHORT).show();
        } else {
            // The field is appended straight after the base, so it must already begin with the
            // code; e.g. "447700900123" with message "ok" gives base + 447700900123?text=ok.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConsMSS.KEY_API + etNumber.getText().toString()
                    + "?text=" + Uri.encode(etMessage.getText().toString()))));

        }
    }
}
