/*
 * Binds a list of scanned candidate documents to rows that show type, subtype, caption and file
 * path, each row with a delete button and a view button. Every bind stores the row's
 * DocumentScanInfo as the tag of both buttons, and the click listeners read the item back from
 * that tag. Local entries (isLocal == 1) are removed from the in-memory list or decoded from the
 * file on disk. Other entries go through a web call that deletes them on the server or fetches
 * their image as base64 text. After a removal the shared list is handed back to
 * CandidateRegistrationActivity through its static getInstance, and the progress dialog pd, built
 * once in the constructor, is shown and dismissed around each call.
 */
package sipl.chaquejourfo.base.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sipl.chaquejourfo.R;
import sipl.chaquejourfo.base.activities.CandidateRegistrationActivity;
import sipl.chaquejourfo.base.models.DocumentScanInfo;
import sipl.chaquejourfo.base.utils.CustomAlertDialog;
import sipl.chaquejourfo.base.utils.CustomProgressDialog;
import sipl.chaquejourfo.base.utils.CustomVolley;

public class CandidateDocumentScanListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DocumentScanInfo> documentScanInfos;
    /**
     * Progress dialog shared by both web calls; each callback dismisses it only if it is still
     * showing.
     */
    Dialog pd;
    /**
     * Holds the latest result dialog so that its own click listener can dismiss it; each new
     * response overwrites this field.
     */
    AlertDialog alertDialog;
    public final String TAG = CandidateDocumentScanListAdapter.class.getSimpleName();
    /**
     * Compared case-insensitively with "CandidateRegistration"; deletes and remote image fetches
     * run only on that match.
     */
    String fromPage = "";

    public CandidateDocumentScanListAdapter(Context context, ArrayList<DocumentScanInfo> documentScanInfos, String fromPage) {
        this.context = context;
        this.documentScanInfos = documentScanInfos;
        this.fromPage = fromPage;
        // Built here so the same dialog is ready before any delete or view click needs it.
        pd = CustomProgressDialog.getInstance().customProgressDialog(context);
    }

    @Override
    public int getCount() {
        return documentScanInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return documentScanInfos.get(position);
    }


    /**
     * Inflates a row and wires its listeners only when no recycled view is passed in; recycled
     * rows reuse the ViewHolder kept in the view's tag and only get new text and tags.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.candidate_documentscan_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtDocumentType = convertView.findViewById(R.id.txtDocumentType);
            viewHolder.txtDocumentSubType = convertView.findViewById(R.id.txtDocumentSubType);
            viewHolder.txtCaption = convertView.findViewById(R.id.txtCaption);
            viewHolder.txtImagePath = convertView.findViewById(R.id.txtImagePath);
            viewHolder.imgViewDelete = convertView.findViewById(R.id.imgViewDelete);
            viewHolder.imgViewImage = convertView.findViewById(R.id.imgViewImage);
            // Attached once per inflated view, so it must not capture a position; it reads the
            // current item from the button's tag at click time.
            viewHolder.imgViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ImageButton button = (ImageButton) v;
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setTitle("Confirmation");
                    alert.setMessage("Are you sure to delete this document?");
                    alert.setCancelable(false);
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Pressing Yes does nothing unless fromPage matches.
                            if (fromPage.equalsIgnoreCase("CandidateRegistration")) {
                                DocumentScanInfo info = (DocumentScanInfo) button.getTag();
                                // Local items live only in memory; the loop looks for a matching
                                // Doc_id, removes the tagged object itself and breaks at once so
                                // iteration does not resume over the changed list.
                                if (info.isLocal == 1) {
                                    for (DocumentScanInfo documentScanInfo : documentScanInfos) {
                                        if (documentScanInfo.Doc_id == info.Doc_id) {
                                            documentScanInfos.remove(info);
                                            break;
                                        }
                                    }
                                    // The activity reference is static and is null-checked here; 1
                                    // goes with the document list and null for the other slot, the
                                    // reverse of the qualification adapter's call with 2.
                                    if (CandidateRegistrationActivity.getInstance != null) {
                                        CandidateRegistrationActivity.getInstance.updateList(1, documentScanInfos, null);
                                    }

                                } else {
                                    // Server items are deleted with the record's CandidateDocID
                                    // and liveid; the row leaves the list only when that call
                                    // reports State true.
                                    deleteImageFromLive(info.CandidateDocID, info.liveid);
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


            // Local items are shown from the file at DocPicPath; server items are fetched by
            // liveid and candidate code, and only when fromPage matches.
            viewHolder.imgViewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageButton imgbtn = (ImageButton) v;
                    DocumentScanInfo info = (DocumentScanInfo) imgbtn.getTag();
                    if (info.isLocal == 1) {
                        loadPhoto(info.DocPicPath);
                    } else {
                        if (fromPage.equalsIgnoreCase("CandidateRegistration")) {
                            GetImageFromLive(info.liveid, info.CandidateCode, info.CandidateDocID);
                        }

                    }


                }
            });

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs for new and recycled rows alike, so both button tags are reset to this position's
        // item on every bind.
        DocumentScanInfo documentScanInfo = documentScanInfos.get(position);
        viewHolder.txtDocumentType.setText("DocumentType :"+documentScanInfo.Doc_Type);
        viewHolder.txtDocumentSubType.setText("DocumentSubType :"+documentScanInfo.Doc_SubType);
        viewHolder.txtCaption.setText("Caption :"+documentScanInfo.Doc_Caption);
        viewHolder.txtImagePath.setText("DocPicPath :"+documentScanInfo.DocPicPath);
        viewHolder.imgViewDelete.setTag(documentScanInfo);
        viewHolder.imgViewImage.setTag(documentScanInfo);
        return convertView;
    }

    /**
     * Decodes the file with inSampleSize 2, which halves width and height: a 4000x3000 scan
     * becomes 2000x1500, a quarter of the pixels. If the file cannot be decoded, decodeFile
     * returns null and the dialog shows no image.
     */
    private void loadPhoto(String imageUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;//reduces size by 1/2
        Bitmap bmp = BitmapFactory.decodeFile(imageUrl,options);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Casts context to Activity to find the layout_root parent, so this adapter has to be
        // built with an Activity context.
        View imgEntryView = inflater.inflate(R.layout.custom_fullimage_dialog, (ViewGroup) ((Activity)context).findViewById(R.id.layout_root));
        ImageView image = imgEntryView.findViewById(R.id.fullimage);
        image.setImageBitmap(bmp);
        builder.setView(imgEntryView);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    public String getWifiIPAddress() {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        String ipAddress = Formatter.formatIpAddress(ip);
        return ipAddress;
    }

    /**
     * The second argument is sent as CandidateID, and the caller passes the item's liveid. The
     * request also carries the Wi-Fi IP address and the fixed type "Candidate".
     */
    public void deleteImageFromLive(int CandidateDocID,int CandidateID) {
        HashMap<String,String> deleteParam = new HashMap<>();
        deleteParam.put("Token","YOUR_API_TOKEN");
        deleteParam.put("IPAddress",getWifiIPAddress());
        deleteParam.put("CandidateID",String.valueOf(CandidateID));
        deleteParam.put("Type","Candidate");
        deleteParam.put("CandidateDocID",String.valueOf(CandidateDocID));
        if(pd!=null){
            pd.show();
        }
        CustomVolley.getInstance().getVolley(context, "http://api-host.example/api/ChaqueJourRMSWebAPI/DeleteDocument", deleteParam, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if(pd!=null && pd.isShowing()){
                    pd.dismiss();
                }

                // A null or empty response only closes the progress dialog; the list stays
                // unchanged.
                if(response!=null && !response.isEmpty()){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Only the first element of the returned array is read.
                        JSONObject resultObj = jsonArray.getJSONObject(0);
                        // The Error branch does not return, so the State check below still runs;
                        // if State is missing, getBoolean throws and the catch logs it.
                        if(resultObj.has("Error")) {
                            alertDialog  = CustomAlertDialog.getInstance().customAlertDialog(context,"Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }

                        if(resultObj.getBoolean("State")){
                            alertDialog  = CustomAlertDialog.getInstance().customAlertDialog(context,"Result", resultObj.getString("Res"), false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                            // Removes the first item whose CandidateDocID matches and breaks right
                            // after, then refreshes the registration screen with the shortened
                            // list.
                            for (DocumentScanInfo documentScanInfo : documentScanInfos) {
                                if (documentScanInfo.CandidateDocID == CandidateDocID) {
                                    documentScanInfos.remove(documentScanInfo);
                                    break;
                                }
                            }
                            if (CandidateRegistrationActivity.getInstance != null) {
                                CandidateRegistrationActivity.getInstance.updateList(1, documentScanInfos, null);
                            }
                        }


                    }catch (Exception e){
                        // Any parse failure, such as an empty array or a non-JSON body, is only
                        // logged, and the list is left as it was.
                        Log.e("Error",String.valueOf(e.getMessage()));
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(pd!=null && pd.isShowing()){
                    pd.dismiss();
                }
                // On a network failure the progress dialog closes and a network dialog is shown;
                // nothing is removed.
                CustomAlertDialog.getInstance().customNetworkDialog(context);
            }
        });

    }

    /**
     * Fetches all documents for the candidate, with liveid sent as CandidateID together with the
     * code. It then scans the returned array for entries whose CandidateDocID equals the requested
     * one, each carrying its image as base64 text in DocumentImage.
     */
    public void GetImageFromLive(int liveid,String candidateCode,final int CandidateDocID) {
        HashMap<String,String> imageParam = new HashMap<>();
        imageParam.put("Token","YOUR_API_TOKEN");
        imageParam.put("CandidateID",String.valueOf(liveid));
        imageParam.put("CandidateCode",candidateCode);
        if(pd!=null){
            pd.show();
        }
        CustomVolley.getInstance().getVolley(context, "http://api-host.example/api/ChaqueJourRMSWebAPI/GetCandidateDocument", imageParam, TAG, new CustomVolley.IRequestCallbacks() {
            @Override
            public void onStringResponse(String response) {
                if(pd!=null && pd.isShowing()){
                    pd.dismiss();
                }
                if(response!=null && !response.isEmpty()){
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // An Error entry at index 0 opens a dialog, but the loop below still runs;
                        // an entry without CandidateDocID makes getInt throw, which ends the scan
                        // in the catch.
                        if(jsonArray.getJSONObject(0).has("Error")) {
                            alertDialog  = CustomAlertDialog.getInstance().customAlertDialog(context,"Error Status", "Error", false, null, null, "ok", new CustomAlertDialog.CustomClickListener() {
                                @Override
                                public void onCustomClick() {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if(jsonObject.getInt("CandidateDocID") == CandidateDocID) {
                                // Opens one full-screen dialog per matching entry, so duplicates
                                // would open several.
                                ShowImageDialog(jsonObject.getString("DocumentImage"));
                            }

                        }
                    }catch (Exception e){
                        Log.e("Error",String.valueOf(e.getMessage()));
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(pd!=null && pd.isShowing()){
                    pd.dismiss();
                }
                CustomAlertDialog.getInstance().customNetworkDialog(context);
            }
        });

    }

   /**
    * Wraps the base64 text in a PNG data URI inside an img tag and shows it in a full-screen
    * dialog's WebView. Wide viewport, overview mode and zoom controls let a large scan fit the
    * screen and still be zoomed.
    */
   public void ShowImageDialog(String base64encodedImage){
            Dialog imageDialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
            imageDialog.setContentView(R.layout.diag_showimage_template);
            imageDialog.setTitle("Document View");
            WebView webView = imageDialog.findViewById(R.id.webView);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            String img = "<html><body><img  src='{IMAGE_PLACEHOLDER}' /></body></html>";
            // htmlEncode escapes quotes and angle brackets, so the text stays inside the src
            // attribute value.
            img = img.replace("{IMAGE_PLACEHOLDER}", TextUtils.htmlEncode("data:image/png;base64," + base64encodedImage));

            webView.loadDataWithBaseURL("file:///android_asset/", img, "text/html", "utf-8", "");
            webView.getSettings().setBuiltInZoomControls(true);
            imageDialog.show();
        }


    /**
     * Uses the position as the id, so ids shift after an item is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Caches the row's views, looked up once per inflated row and reused on rebinding.
     */
    private class ViewHolder {
        TextView txtDocumentType,txtDocumentSubType,txtCaption,txtImagePath;
        ImageButton imgViewDelete,imgViewImage;
    }
}
