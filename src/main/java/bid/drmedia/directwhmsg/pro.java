/*
 * Fragment that only inflates the pro layout and adds no behaviour of its own; MainActivity swaps
 * it into the frame from the drawer's pro item, tagged PRO.
 */
package bid.drmedia.directwhmsg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class pro extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pro, container, false);
    }
}
