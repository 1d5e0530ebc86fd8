/*
 * Opens a WhatsApp chat where the country code and the local number sit in separate fields.
 * onCreateView binds the views, starts a banner ad and seeds the code field from the country
 * picker. It also wires the send button and the Enter key to startIntentForDm. That method checks
 * the number's length and fires a view intent for a link built from code, number and the
 * URL-encoded message.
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

public class DirectMessage2 extends Fragment {

    EditText etNumber, etNumber1, etMessage;
    Button btnSend;
    AdmobAds admobAds;
    AdView adviewFr;
    CountryCodePicker countryCodePicker;
    /**
     * Records the picker's code once, when the view is created; choosing another country later
     * updates etNumber1 but not this field.
     */
    public static String countryCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_fr_direct_message2, container, false);

        etNumber = root.findViewById(R.id.etNumber);
        etNumber1 = root.findViewById(R.id.etNumber1);
        etMessage = root.findViewById(R.id.etMessage);
        btnSend = root.findViewById(R.id.btnSend);
        adviewFr = root.findViewById(R.id.adViewFr);
        countryCodePicker = root.findViewById(R.id.ccp);

        admobAds = new AdmobAds();
        admobAds.AdmobBanner(getActivity(), adviewFr);
        // The code field is filled from the picker at start and on each country change, yet stays
        // editable; startIntentForDm reads the field, not the picker.
        etNumber1.setText(countryCodePicker.getSelectedCountryCode());
        countryCode = countryCodePicker.getSelectedCountryCode();

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                etNumber1.setText(countryCodePicker.getSelectedCountryCode());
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
                // Only the key-down of Enter sends; returning false for every other key lets
                // normal typing reach the field.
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

        // The number field here excludes the country code, so 7 characters is the minimum local
        // length; an empty field also fails the length check.
        if (No.equals("") || No.length() < 7) {
            Toast.makeText(getContext(), getResources().getString(R.string.eptynumber), Toast.LENGTH_SHORT).show();
        } else {
            // The link is base + code + number + "?text=" + encoded message; e.g. code 44, number
            // 7700900123 and "hi there" give base + 447700900123?text=hi%20there.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConsMSS.KEY_API + etNumber1.getText().toString()
                    + etNumber.getText().toString() + "?text=" + Uri.encode(etMessage.getText().toString()))));

        }
    }
}
