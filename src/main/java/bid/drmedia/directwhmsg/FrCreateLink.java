/*
 * Builds a shareable WhatsApp click-to-chat link from a country code and a number without opening
 * it. The code field starts with the code FrDirectMessage last stored. The convert button, or
 * Enter in the code field, runs LinkChecker, which shows the link in tvResult. Tapping tvResult
 * copies its text to the clipboard. The share button sends it, after a fixed lead-in text, through
 * a chooser.
 */
package bid.drmedia.directwhmsg;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FrCreateLink extends Fragment {


    EditText et_number,  et_number1;
    TextView tvResult;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_fr_create_link, container, false);

        et_number = root.findViewById(R.id.etNumberlink);
        et_number1 = root.findViewById(R.id.etNumberlink1);
        // FrDirectMessage.countryCode is set only in FrDirectMessage.onCreateView, so this shows
        // whatever that screen recorded most recently.
        et_number1.setText(FrDirectMessage.countryCode);
        tvResult = root.findViewById(R.id.tvResult);

        // Enter is listened for on the code field, not the number field; only key-down is
        // consumed, so other keys still edit the text.
        et_number1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    LinkChecker();
                    return true;
                }
                return false;
            }
        });
        root.findViewById(R.id.btn_convert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LinkChecker();

            }
        });
        root.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies tvResult's text as it currently stands, without rebuilding the link.
                SetClipBoard(tvResult.getText().toString());
                Toast.makeText(getActivity(), getResources().getString(R.string.str_copy),
                        Toast.LENGTH_LONG).show();
            }
        });


        return root;
    }

    /**
     * Builds the link by plain concatenation of the base, the code field and the number field,
     * with no trimming or digit check; e.g. code 91 and number 9876543210 give base +
     * 919876543210.
     */
    public String ConverTolink() {

            try {
                et_number.getText().toString().substring(et_number.getText().toString().length() - 9);

            } catch (Exception e) {
                e.printStackTrace();
            }

        return ConsMSS.KEY_API + et_number1.getText().toString() + et_number.getText().toString();

    }

    public void SetClipBoard(String text) {
        // Puts plain text on the system clipboard through the hosting activity's clipboard
        // service.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);
    }

    public void LinkChecker() {
        // Rejects input only when the number field equals the stored country code exactly, e.g.
        // stored "91" and number field "91"; any other value is converted and shown.
        if (et_number.getText().toString().equals(FrDirectMessage.countryCode)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.convert_error),
                    Toast.LENGTH_LONG).show();

        } else {
            tvResult.setText(ConverTolink());
            tvResult.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), getResources().getString(R.string.str_copy),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void share() {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared body is the lead-in string resource, a newline, then tvResult's text, so
        // sharing before a conversion sends whatever tvResult holds at that moment.
        String shareBody = getResources().getString(R.string.txt_share) + "\n" + tvResult.getText().toString();
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.txt_share_via)));

    }

}
