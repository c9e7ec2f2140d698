/*
 * Lists a candidate's qualifications, each row with a delete button, and keeps the row's
 * QualificationDetailsInfo as that button's tag on every bind. After the user confirms, local
 * records (IsLocal == 1) are dropped from the list in memory, while others go through a web call
 * keyed by CandidateQulID. In both cases the updated list is passed to
 * CandidateRegistrationActivity via updateList(2, null, list). The progress dialog is created once
 * in the constructor and wraps the web call.
 */
package sipl.chaquejourfo.base.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.activities.CandidateRegistrationActivity;
import sipl.chaquejourfo.base.models.QualificationDetailsInfo;
import sipl.chaquejourfo.base.utils.CustomAlertDialog;
import sipl.chaquejourfo.base.utils.CustomProgressDialog;
import sipl.chaquejourfo.base.utils.CustomVolley;

public class CandidateQualificationListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QualificationDetailsInfo> qualificationDetailsInfos;
    /**
     * Progress dialog shown before the delete request and dismissed in both callbacks if it is
     * still showing.
     */
    Dialog pd;
    /**
     * Latest error dialog, kept so its own listener can dismiss it.
     */
    AlertDialog alertDialog;
    /**
     * Deletes run only when this equals "CandidateRegistration", ignoring case.
     */
    String fromPage;

    public final String TAG = CandidateQualificationListAdapter.class.getSimpleName();

    public CandidateQualificationListAdapter(Context context, ArrayList<QualificationDetailsInfo> qualificationDetailsInfos, String fromPage) {
        this.context = context;
        this.qualificationDetailsInfos = qualificationDetailsInfos;
        this.fromPage = fromPage;
        pd = CustomProgressDialog.getInstance().customProgressDialog(context);
    }

    @Override
    public int getCount() {
        return qualificationDetailsInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return qualificationDetailsInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates and wires the delete listener only for a fresh view; recycled views reuse the
     * ViewHolder from their tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.candidate_qualification_template, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.linearDelete = convertView.findViewById(R.id.linearDelete);
            viewHolder.txtQualification = convertView.findViewById(R.id.txtQualification);
            viewHolder.txtCollege = convertView.findViewById(R.id.txtCollege);
            viewHolder.txtPercentage = convertView.findViewById(R.id.txtPercentage);
            viewHolder.txtPassoutYear = convertView.findViewById(R.id.txtPassoutYear);
            viewHolder.txtid = convertView.findViewById(R.id.txtid);
            viewHolder.imgViewDelete = convertView.findViewById(R.id.imgViewDelete);
            // Bound once per inflated view, so the listener reads the record from the button tag
            // rather than from a captured position.
            viewHolder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ImageButton button = (ImageButton) v;
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Confirmation");
                    alert.setMessage("Are you sure to delete this record?");
                    alert.setCancelable(false);
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (fromPage.equalsIgnoreCase("CandidateRegistration")) {
                                QualificationDetailsInfo qualificationDetailsInfo = (QualificationDetailsInfo) button.getTag();
                                // A local record is matched by Qual_id; then the tagged object
                                // itself is removed and the loop breaks at once.
                                if (qualificationDetailsInfo.IsLocal == 1) {
                                    for (QualificationDetailsInfo detailsInfo : qualificationDetailsInfos) {
                                        if (detailsInfo.Qual_id == qualificationDetailsInfo.Qual_id) {
                                            qualificationDetailsInfos.remove(qualificationDetailsInfo);
                                            break;
                                        }
                                    }
                                    // Null-checked static activity reference; 2 goes with the
                                    // qualification list and null in the document slot.
                                    if (CandidateRegistrationActivity.getInstance != null) {
                                        CandidateRegistrationActivity.getInstance.updateList(2, null, qualificationDetailsInfos);
                                    }

                                } else {
                                    // A server record is removed from the list only after the
                                    // delete call returns a body without an Error key.
                                    deleteQualificationFromLive(qualificationDetailsInfo.CandidateQulID);
                                }
                            }

                        }
                    });
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            });

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reset on every bind, so a recycled row's button tag always points to this position's
        // record; Percentage and PassYear are concatenated as they are.
        QualificationDetailsInfo qualificationDetailsInfo = qualificationDetailsInfos.get(position);
        viewHolder.txtQualification.setText("Qualification: " + qualificationDetailsInfo.Qualif);
        viewHolder.txtCollege.setText("College: " + qualificationDetailsInfo.College);
        viewHolder.txtPercentage.setText("Percentage: " + qualificationDetailsInfo.Percentage);
        viewHolder.txtPassoutYear.setText("Passout Year: " + qualificationDetailsInfo.PassYear);
        viewHolder.imgViewDelete.setTag(qualificationDetailsInfo);
        return convertView;
    }

    /**
     * Sends only the token and the qualification id. Unlike the document delete, the reply is
     * parsed as a single JSON object, not an array.
     */
    public void deleteQualificationFromLive(int CandidateQulID) {
        HashMap<String, String> deleteParam = new HashMap<>();
        deleteParam.put("Token", "YOUR_API_TOKEN");
        deleteParam.put("CandidateQualificationID", String.valueOf(CandidateQulID));
        if (pd != null) {
            pd.show();
        }
        CustomVolley.getInstance().getVolley(context, "http://api-host.example/api/ChaqueJourRMSWebAPI/DeleteQualificationDocument", deleteParam, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject resultObj = new JSONObject(response);
                        // Without a State flag, any reply lacking an Error key counts as success.
                        if (resultObj.has("Error")) {
                            alertDialog = CustomAlertDialog.getInstance().customAlertDialog(context, "Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            // Removes the first record whose CandidateQulID matches and breaks,
                            // then refreshes the registration screen.
                            for (QualificationDetailsInfo detailsInfo : qualificationDetailsInfos) {
                                if (detailsInfo.CandidateQulID == CandidateQulID) {
                                    qualificationDetailsInfos.remove(detailsInfo);
                                    break;
                                }
                            }
                            if (CandidateRegistrationActivity.getInstance != null) {
                                CandidateRegistrationActivity.getInstance.updateList(2, null, qualificationDetailsInfos);
                            }
                        }
                    } catch (Exception e) {
                        // A body that is not a JSON object is only logged; the list is not
                        // changed.
                        Log.e("Error", String.valueOf(e.getMessage()));
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // On a network failure the progress dialog closes and a network dialog is shown;
                // the record stays.
                CustomAlertDialog.getInstance().customNetworkDialog(context);
            }
        });

    }

    /**
     * Caches the row views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        TextView txtQualification, txtCollege, txtPercentage, txtPassoutYear, txtid;
        ImageButton imgViewDelete;
        LinearLayout linearDelete;
    }
}
