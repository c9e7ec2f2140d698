/*
 * Shows saved candidates as white cards with ID, code, name, father's name and phone number; the
 * phone is underlined and starts a call when tapped. The list is held by reference and read on
 * each getCount and getView call; the adapter itself never changes it. Every bind sets a fresh
 * click listener that captures that row's CandidateInfo.
 */
package sipl.chaquejourfo.base.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.models.CandidateInfo;

public class CandidateShortDescListDataAdapter extends BaseAdapter {

    private Context context;
    private List<CandidateInfo> candidateSavedList;

    public CandidateShortDescListDataAdapter(Context context, List<CandidateInfo> candidateSavedList) {
        this.context = context;
        this.candidateSavedList = candidateSavedList;
    }

    @Override
    public int getCount() {
        return candidateSavedList.size();
    }

    @Override
    public Object getItem(int position) {
        return candidateSavedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and looks up views only for a fresh row; recycled rows reuse the holder from
        // the view's tag.
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.candidate_shortdes_list, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtCandidateIDSearch = view.findViewById(R.id.txtCandidateIDSearch);
            viewHolder.txtCandidateNameSearch = view.findViewById(R.id.txtCandidateNameSearch);
            viewHolder.txtFatherNameSearch = view.findViewById(R.id.txtFatherNameSearch);
            viewHolder.txtEmailIDSearch = view.findViewById(R.id.txtEmailIDSearch);
            viewHolder.txtCandidateCodeSearch = view.findViewById(R.id.txtCandidateCodeSearch);
            viewHolder.cardView = view.findViewById(R.id.cardview);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CandidateInfo info = candidateSavedList.get(position);
        viewHolder.txtCandidateIDSearch.setText(info.CandidateID);
        viewHolder.txtCandidateCodeSearch.setText(info.CandidateCode);
        viewHolder.txtCandidateNameSearch.setText(info.Name);
        viewHolder.txtFatherNameSearch.setText(info.FatherName);
        // The phone text is HTML-escaped before being wrapped in underline tags, so characters
        // such as < or & show literally; String.valueOf turns a null Phone into the text "null".
        viewHolder.txtEmailIDSearch.setText(Html.fromHtml("<u>"+TextUtils.htmlEncode(String.valueOf(info.Phone))+"</u>"));
        // Replaced on every bind, so a recycled row calls its current candidate, not the one it
        // first showed.
        viewHolder.txtEmailIDSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty number shows one toast, and fewer than 10 characters shows another; for
                // example, "98765" has 5 characters and is rejected. Only longer numbers are
                // dialed.
                if(info.Phone.equalsIgnoreCase("")){
                    Toast.makeText(context, "Mobile No. Does Not Exists...", Toast.LENGTH_SHORT).show();
                }else if(info.Phone.length()<10){
                    Toast.makeText(context, "Invalid Mobile No. To Call...", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "Calling..." + info.Phone, Toast.LENGTH_SHORT).show();
                    // ACTION_CALL dials directly without the dialer screen and needs the
                    // CALL_PHONE permission. NEW_TASK lets startActivity work when the context is
                    // not an Activity.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("tel:" + info.Phone));
                    context.startActivity(intent);
                }

            }
        });
        // The card color is reset on every bind so recycled cards all look the same.
        viewHolder.cardView.setCardBackgroundColor(Color.WHITE);
        return view;
    }

    private class ViewHolder {
        TextView txtCandidateIDSearch, txtCandidateNameSearch, txtFatherNameSearch, txtEmailIDSearch,txtCandidateCodeSearch;
        CardView cardView;
    }
}
