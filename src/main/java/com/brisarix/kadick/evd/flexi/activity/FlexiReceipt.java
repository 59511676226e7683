package com.brisarix.kadick.evd.flexi.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.network.api.SendMailApi;
import app.callbacks.FlexiReceiptMailCallback;
import app.ui.render.Border;
import app.ui.render.BorderRenderer;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.SendMailRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.TransactionResult;
import app.network.http.client.HttpClientProvider;

import f.b.c.h_2;

import h.e.b.e_2;
import h.e.b.g0;
import h.e.b.g_2;
import h.e.b.h0;
import h.e.b.j_2;
import h.e.b.n;
import h.e.b.q;
import h.e.b.w0.b2;
import h.e.b.w0.x1;
import h.e.b.w0.z2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import k.k0;

import m.b0;
import m.d_2;

/**
 * Shows the flexi recharge receipt passed in the TX_RESULT extra and lets the user email it, share
 * it or save it as a PDF. pendingSaveMode uses 0 for none, 1 for share and 2 for save.
 */
public class FlexiReceipt extends h_2 {

   public static final int MODE_NONE = 0;

   public final String logTag = "Acme-Store " + FlexiReceipt.class.getSimpleName();
   public TransactionResult transactionResult;

   public TextView statusView;

   public String statusText = null;
   public String receiptFilePath;
   public boolean receiptReady;
   public int pendingSaveMode;

   public b0 retrofitClient;
   public ImageView emailButton;

   public d_2<k0> emailCall;

   public TextView txIdLabel;
   public TextView operatorLabel;
   public TextView planLabel;
   public TextView mobileLabel;
   public TextView amountLabel;
   public TextView refNoLabel;
   public TextView descLabel;
   public TextView timeLabel;

   public TextView seqNumValue;
   public TextView operatorValue;
   public TextView planValue;
   public TextView mobileValue;
   public TextView amountValue;
   public TextView refNoValue;
   public TextView descValue;
   public TextView timeValue;

   public TextView agentNameView;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This may be null. If it is, the populate block is skipped and the email button keeps its
      // layout visibility. An email tap then fails inside the try and shows the exception message.
      transactionResult = (TransactionResult) getIntent().getSerializableExtra("TX_RESULT");
      setContentView(R.layout.view_activity_flexi_receipt);

      // Initialize views
      emailButton = findViewById(R.id.flexi_recharge_send_email);
      statusView = findViewById(R.id.flexi_receipt_transaction_status);

      txIdLabel = findViewById(R.id.flexi_receipt_label1);
      operatorLabel = findViewById(R.id.flexi_receipt_label2);
      planLabel = findViewById(R.id.flexi_receipt_label3);
      mobileLabel = findViewById(R.id.flexi_receipt_label4);
      amountLabel = findViewById(R.id.flexi_receipt_label5);
      refNoLabel = findViewById(R.id.flexi_receipt_label7);
      descLabel = findViewById(R.id.flexi_receipt_label9);
      timeLabel = findViewById(R.id.flexi_receipt_label10);

      seqNumValue = findViewById(R.id.flexi_receipt_value1);
      operatorValue = findViewById(R.id.flexi_receipt_value2);
      planValue = findViewById(R.id.flexi_receipt_value3);
      mobileValue = findViewById(R.id.flexi_receipt_value4);
      amountValue = findViewById(R.id.flexi_receipt_value5);
      refNoValue = findViewById(R.id.flexi_receipt_value7);
      descValue = findViewById(R.id.flexi_receipt_value9);
      timeValue = findViewById(R.id.flexi_receipt_value10);

      agentNameView = findViewById(R.id.flexi_receipt_agent_name_and_code);

      // Populate data
      if (transactionResult != null) {
         AppLogger.debug("Acme-Store ", "receipt = " + transactionResult.toString());
         emailButton.setVisibility(View.VISIBLE);
         // Format amount
         DecimalFormat df = new DecimalFormat("#,###,##0.00");

         AppLogger.debug("Acme-Store ", "Flexi Receipt: "+transactionResult.toString());
         txIdLabel.setText("Transaction Id # :");
         operatorLabel.setText("Operator :");
         planLabel.setText("Plan :");
         mobileLabel.setText("Mobile : ");
         amountLabel.setText("Amount : ");
         refNoLabel.setText("Ref No :");
         descLabel.setText("Desc :");
         timeLabel.setText("Time : ");

         seqNumValue.setText(String.valueOf(transactionResult.getSeqNum()));
         operatorValue.setText(transactionResult.getOperatorCode());
         planValue.setText(transactionResult.getOprPlan());
         mobileValue.setText(transactionResult.getMobileNumber());
         // getAmount must parse as a double here, because this path has no fallback. For example,
         // "1234567.5" shows as "₦ 1,234,567.50" (separators follow the default locale).
         amountValue.setText(String.format("₦ %s", df.format(Double.parseDouble(transactionResult.getAmount()))));
         refNoValue.setText(transactionResult.getRefno());
         timeValue.setText(transactionResult.getDateLabel());

         // Only "S", in any case, counts as success. Any other status, including null, shows
         // FAILURE.
         if ("S".equalsIgnoreCase(transactionResult.getStatus())) { // Success
            statusView.setText("SUCCESS");
            statusView.setTextColor(getResources().getColor(R.color.custom_green));
            descValue.setText("Success");
         } else { // Failure
            statusView.setText("FAILURE");
            statusView.setTextColor(getResources().getColor(R.color.custom_red));
            descValue.setText("Failure");
         }


      }

      // Resets the PDF state before any button can act on it. 0 matches MODE_NONE.
      receiptFilePath = null;
      receiptReady = false;
      pendingSaveMode = 0; // NONE

      emailButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            AppLogger.debug(logTag, "inside email");

            try {
               // Every catch below stops this dialog. On the success path it stays open, because
               // this method does not stop it.
               AppAlerts.startProgressDialog(FlexiReceipt.this, "Send Email", "Please wait. Email Sending in progress...");

               StringBuilder sb3 = new StringBuilder();
               sb3.append(LoginSession.getInstance().getServerURL());
               // The base URL is the session server URL with the evdweb_base string appended
               // directly, so any separator between them must come from those two values.
               sb3.append(getString(R.string.evdweb_base));

               b0.b builder = new b0.b();
               builder.a(sb3.toString());
               m.g0.a.a converterFactory = m.g0.a.a.c();
               builder.d.add(converterFactory);
               builder.c(HttpClientProvider.getClient());
               // A new client is built on every tap. It is kept in a field so releaseEmailCall can
               // clear it.
               retrofitClient = builder.b();
               SendMailApi endpoint = retrofitClient.b(SendMailApi.class);

               SendMailRequest sendMailRequest = new SendMailRequest();
               sendMailRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
               sendMailRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
               sendMailRequest.setSessionKey(LoginSession.getInstance().getKey());
               sendMailRequest.setCountryId(LoginSession.getInstance().getUser().getCountryId());
               sendMailRequest.setImei(LoginSession.getInstance().getSerialNo());

               // If the amount does not parse, the raw string from getAmount is sent unchanged.
               String amtStr = transactionResult.getAmount();
               try {
                  double amountVal = Double.parseDouble(transactionResult.getAmount());
                  // DecimalFormat groups by the last interval in the pattern, which is three
                  // digits here. So 1234567.5 becomes "1,234,567.50", the same result as the
                  // on-screen pattern.
                  DecimalFormat formatter = new DecimalFormat("###,####,###,##0.00");
                  amtStr = formatter.format(amountVal);
               } catch (Exception ex) {
                  AppLogger.debug(logTag, "Exception in parsing amount in NGN format");
               }
               sendMailRequest.setAmount(amtStr);

               sendMailRequest.setEmail(LoginSession.getInstance().getUser().getEmail());
               sendMailRequest.setMobileNumber(transactionResult.getMobileNumber());
               sendMailRequest.setPlanText(transactionResult.getOprPlan());
               sendMailRequest.setDateString(transactionResult.getDateLabel());
               sendMailRequest.setOperatorCode(transactionResult.getOperatorCode());
               sendMailRequest.setTransactionNo(transactionResult.getSeqNum());
               sendMailRequest.setStatusLabel(transactionResult.getStatusLabel());
               sendMailRequest.setRequestType("FLEXI");
               sendMailRequest.setEmail(LoginSession.getInstance().getUser().getEmail());

               AppLogger.debug(logTag, "inside email " + sendMailRequest.toString());

               emailCall = endpoint.sendMail(sendMailRequest);
               // The call is kept so releaseEmailCall can cancel it.
               emailCall.y(new FlexiReceiptMailCallback(FlexiReceipt.this));
            } catch (IllegalArgumentException e) {
               AppAlerts.stopProgressDialog();
               AppLogger.error(logTag, "Invalid Server: " + e.getMessage());
               releaseEmailCall(true);
               Toast.makeText(FlexiReceipt.this, "Email Send: Invalid Server", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
               AppAlerts.stopProgressDialog();
               AppLogger.error(logTag, "General Error: " + e.getMessage());
               releaseEmailCall(true);
               Toast.makeText(FlexiReceipt.this, "Email Send: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
         }
      });

      // This runs whether or not transactionResult is present, so it needs a user in LoginSession.
      agentNameView.setText(LoginSession.getInstance().getUser().getAgentName() + " [" + LoginSession.getInstance().getUser().getAgentCode() + "]");

   }

   /**
    * Writes the receipt PDF to the evd folder on external storage and sets receiptReady to the
    * outcome. In save mode it also posts a notification for the file.
    */
   public final void saveReceiptPdf() {
      String fileName;

      String root = Environment.getExternalStorageDirectory().getAbsolutePath();
      File myDir = new File(root + File.separator + "evd");

      // mkdir creates only the last folder level and its result is not checked. If the folder is
      // still missing, FileOutputStream throws and the catch below shows a toast.
      if (!myDir.exists()) {
         myDir.mkdir();
      }
      j_2 iTextDoc = new j_2();
      // The day stamp is part of the file name. Regenerating the same seqNum for the same agent on
      // the same day reopens the same path, and FileOutputStream truncates the old file.
      String dynamicDateStamp = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(System.currentTimeMillis());
      String dynamicyyyyMMddHHmmssStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(System.currentTimeMillis());

      // Receipt values
      String seqNum = String.valueOf(transactionResult.getSeqNum());
      String operatorCode = transactionResult.getOperatorCode();
      String oprPlan = transactionResult.getOprPlan();
      String mobileNumber = transactionResult.getMobileNumber();
      // This is the raw amount string, not the grouped format used on screen. For example, "1500"
      // prints here as "₦ 1500" but on screen as "₦ 1,500.00".
      String amount = String.format("₦ %s", transactionResult.getAmount());
      String refno = transactionResult.getRefno();
      String date = transactionResult.getDateLabel();
      String descValueText = "";

      // Unlike onCreate, this needs a non-null status. A null status throws here, before the try
      // below, so no toast is shown.
      if (transactionResult.getStatus().equalsIgnoreCase("S")) {
         descValueText = "Success";
         statusText = "SUCCESS";
      } else {
         descValueText = "Failure";
         statusText = "FAILURE";
      }
      receiptFilePath = myDir.getAbsolutePath() + File.separator + LoginSession.getInstance().getUser().getAgentCode() + dynamicDateStamp + "_FLEXI_RECHARGE_" + transactionResult.getSeqNum() + ".pdf";
      // fileName must stay equal to the last segment of receiptFilePath, because the save
      // notification receives both.
      fileName = LoginSession.getInstance().getUser().getAgentCode() + dynamicDateStamp + "_FLEXI_RECHARGE_" + transactionResult.getSeqNum() + ".pdf";

      AppLogger.debug("Acme-Store ", "mFilePath = " + receiptFilePath);
      String printText = "Printed @ " + dynamicyyyyMMddHHmmssStamp;

      try {
         // Open the file stream
         FileOutputStream os = new FileOutputStream(receiptFilePath);
         z2.E(iTextDoc, os);
         iTextDoc.f();

         // Add Logo
         Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.kadick_logo)).getBitmap();
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         // PNG is lossless, so the quality value of 100 has no effect on the output.
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         q logo = q.K(stream.toByteArray());
         logo.C = 50F;
         logo.D = 750F;
         logo.S(140, 70);
         iTextDoc.d(logo);

         e_2 titleTextColor = new e_2(0, 0, 0, 68);
         n titleFont = new n(n.a.HELVETICA, 18, 0, e_2.d);
         g_2 titleText = new g_2("Transaction Receipt", titleFont);
         g0 heading = new g0(titleText);
         heading.j = 2;
         iTextDoc.d(heading);

         iTextDoc.d(new g0("\n"));

         // Uses the same "name [code]" layout as agentNameView in onCreate.
         String headerText = String.format("%s [%s]", LoginSession.getInstance().getUser().getAgentName(), LoginSession.getInstance().getUser().getAgentCode());
         n headSubFont = new n(n.a.HELVETICA, 20, 1, e_2.d);
         g0 headerPara = new g0(headerText, headSubFont);
         headerPara.j = 1;
         iTextDoc.d(headerPara);

         iTextDoc.d(new g0("\n"));

         // Create table with 2 columns
         b2 table = new b2(2);

            table.K(new float[]{180, 260});
         table.v = true;

         // Define fonts
         n statusFont = null;
         if ("S".equalsIgnoreCase(transactionResult.getStatus())) {
            statusFont = new n(n.a.HELVETICA, 20, 1, new e_2(2, 219, 24));
         } else if ("P-Pending".equalsIgnoreCase(transactionResult.getStatus())) {
            statusFont = new n(n.a.HELVETICA, 20, 1, new e_2(214, 111, 47));
         } else {
            statusFont = new n(n.a.HELVETICA, 20, 1, new e_2(250, 4, 0));
         }
         n boldFont = new n(n.a.HELVETICA, 20, 0, e_2.c);
         n normalFont = new n(n.a.HELVETICA, 20, 0, e_2.d);
         n smallFont = new n(n.a.HELVETICA, 12, 0, e_2.d);
         Border border = new Border();

         // Status Row
         x1 statusCell = new x1(new h0(Float.NaN, statusText, statusFont));
         statusCell.O(45);
         statusCell.R(5);
         statusCell.w.g = 1;
         statusCell.I = 2;
         statusCell.k=0;
         statusCell.M(new BorderRenderer(null, null, border, border));
         table.b(statusCell);

         // Transaction Id
         x1 txIdLabelCell = new x1(new h0(Float.NaN, "Transaction Id # :", boldFont));
         txIdLabelCell.O(45);
         txIdLabelCell.R(5);
         txIdLabelCell.w.g = 0;
         txIdLabelCell.k=0;
         txIdLabelCell.M(new BorderRenderer(null, null, null, border));
         table.b(txIdLabelCell);

         x1 txIdValueCell = new x1(new h0(Float.NaN, seqNum, normalFont));
         txIdValueCell.O(45);
         txIdValueCell.R(5);
         txIdValueCell.w.g = 2;
         txIdValueCell.k=0;
         txIdValueCell.M(new BorderRenderer(null, null, null, border));
         table.b(txIdValueCell);

         // Operator
         x1 operatorLabelCell = new x1(new h0(Float.NaN, "Operator :", boldFont));
         operatorLabelCell.O(45);
         operatorLabelCell.R(5);
         operatorLabelCell.w.g = 0;
         operatorLabelCell.k=0;
         operatorLabelCell.M(new BorderRenderer(null, null, null, border));
         table.b(operatorLabelCell);

         x1 operatorValueCell = new x1(new h0(Float.NaN, operatorCode, normalFont));
         operatorValueCell.O(45);
         operatorValueCell.k = 1;
         operatorValueCell.R(5);
         operatorValueCell.w.g = 2;
         operatorValueCell.k=0;
         operatorValueCell.M(new BorderRenderer(null, null, null, border));
         table.b(operatorValueCell);

         // Plan
         x1 planLabelCell = new x1(new h0(Float.NaN, "Plan :", boldFont));
         planLabelCell.O(45);
         planLabelCell.R(5);
         planLabelCell.w.g = 0;
         planLabelCell.k=0;
         planLabelCell.M(new BorderRenderer(null, null, null, border));
         table.b(planLabelCell);

         x1 planValueCell = new x1(new h0(Float.NaN, oprPlan, normalFont));
         planValueCell.O(45);
         planValueCell.k = 1;
         planValueCell.R(5);
         planValueCell.w.g = 2;
         planValueCell.k=0;
         planValueCell.M(new BorderRenderer(null, null, null, border));
         table.b(planValueCell);

         // Mobile
         x1 mobileLabelCell = new x1(new h0(Float.NaN, "Mobile :", boldFont));
         mobileLabelCell.O(45);
         mobileLabelCell.R(5);
         mobileLabelCell.w.g = 0;
         mobileLabelCell.k=0;
         mobileLabelCell.M(new BorderRenderer(null, null, null, border));
         table.b(mobileLabelCell);

         x1 mobileValueCell = new x1(new h0(Float.NaN, mobileNumber, normalFont));
         mobileValueCell.O(45);
         mobileValueCell.R(5);
         mobileValueCell.w.g = 2;
         mobileValueCell.k=0;
         mobileValueCell.M(new BorderRenderer(null, null, null, border));
         table.b(mobileValueCell);

         // Amount
         x1 amountLabelCell = new x1(new h0(Float.NaN, "Amount :", boldFont));
         amountLabelCell.O(45);
         amountLabelCell.R(5);
         amountLabelCell.w.g = 0;
         amountLabelCell.k=0;
         amountLabelCell.M(new BorderRenderer(null, null, null, border));
         table.b(amountLabelCell);

         x1 amountValueCell = new x1(new h0(Float.NaN, amount, normalFont));
         amountValueCell.O(45);
         amountValueCell.R(5);
         amountValueCell.w.g = 2;
         amountValueCell.k=0;
         amountValueCell.M(new BorderRenderer(null, null, null, border));
         table.b(amountValueCell);

         // Ref No
         x1 refNoLabelCell = new x1(new h0(Float.NaN, "Ref No :", boldFont));
         refNoLabelCell.O(45);
         refNoLabelCell.R(5);
         refNoLabelCell.w.g = 0;
         refNoLabelCell.k=0;
         refNoLabelCell.M(new BorderRenderer(null, null, null, border));
         table.b(refNoLabelCell);

         x1 refNoValueCell = new x1(new h0(Float.NaN, refno, normalFont));
         refNoValueCell.O(45);
         refNoValueCell.R(5);
         refNoValueCell.w.g = 2;
         refNoValueCell.k=0;
         refNoValueCell.M(new BorderRenderer(null, null, null, border));
         table.b(refNoValueCell);

         // Desc
         x1 descLabelCell = new x1(new h0(Float.NaN, "Desc :", boldFont));
         descLabelCell.O(45);
         descLabelCell.R(5);
         descLabelCell.w.g = 0;
         descLabelCell.k=0;
         descLabelCell.M(new BorderRenderer(null, null, null, border));
         table.b(descLabelCell);

         x1 descValueCell = new x1(new h0(Float.NaN, descValueText, normalFont));
         descValueCell.O(45);
         descValueCell.R(5);
         descValueCell.w.g = 2;
         descValueCell.k=0;
         descValueCell.M(new BorderRenderer(null, null, null, border));
         table.b(descValueCell);

         // Time
         x1 timeLabelCell = new x1(new h0(Float.NaN, "Time :", boldFont));
         timeLabelCell.O(45);
         timeLabelCell.R(5);
         timeLabelCell.w.g = 0;
         timeLabelCell.k=0;
         timeLabelCell.M(new BorderRenderer(null, null, null, border));
         table.b(timeLabelCell);

         x1 timeValueCell = new x1(new h0(date, normalFont));
         timeValueCell.O(45);
         timeValueCell.R(5);
         timeValueCell.P(2);
         timeValueCell.A(0);
         timeValueCell.M(new BorderRenderer(null, null, null, border));
         table.b(timeValueCell);

         // Footer
         h0 printPara = new h0(printText, smallFont);
         x1 printCell = new x1(printPara);
         printCell.O(45);
         printCell.R(6);
         printCell.P(0);
         printCell.B(1f);
         printCell.A(0);
         printCell.M(new BorderRenderer(null, null, null, null));
         printCell.N(2);
         table.b(printCell);

         iTextDoc.d(table);
         iTextDoc.close();
         // Set only after the document is closed without an exception. Any exception in the try
         // clears it again.
         receiptReady = true;

         // Handle different modes after generating PDF
         if (pendingSaveMode == 2) { // SAVE
            try {
               AppAlerts.showPdfNotification(getApplicationContext(), receiptFilePath, fileName);
            } catch (Exception e) {
               e.printStackTrace();
               AppLogger.error(logTag,"error in notification"+e.getMessage());
            }
         }
      } catch (Exception e) {
         receiptReady = false;
         Toast.makeText(FlexiReceipt.this, e.getMessage(), Toast.LENGTH_SHORT).show();
         return;
      }
   }

   public void goBack(View view) {
      Intent intent = new Intent(this, FlexiRechargeActivity.class);
      startActivity(intent);
      // finishAffinity removes this task's activities, so Back from the next screen does not
      // return to this receipt.
      finishAffinity();
   }

   public void goHome(View view) {
      Intent intent = new Intent(this, MainActivity.class);
      startActivity(intent);
      finishAffinity();
   }

   @Override
   public void onBackPressed() {
      Intent intent = new Intent(this, FlexiRechargeActivity.class);
      startActivity(intent);
      finishAffinity();
   }

   public void shareTxReceipt(View view) {
      // Must be set before checkAndOpenPDFReceipts, because saveReceiptPdf reads the mode when it
      // finishes.
      pendingSaveMode = 1; // SHARE
      checkAndOpenPDFReceipts();

      // This reads receiptReady straight after the call. It reflects the new PDF only when
      // saveReceiptPdf ran synchronously, that is, when the permission was already held or the SDK
      // is below 23.
      if(receiptReady) {
         try {
            File file = new File(receiptFilePath);

            // The authority must match the FileProvider declared in the manifest, or getUriForFile
            // throws.
            Uri fileUri = FileProvider.getUriForFile(
                    FlexiReceipt.this,
                    "com.brisarix.kadick.evd.flexi.provider", file);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the chosen app read the content URI without holding any storage permission
            // itself.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if(Build.VERSION.SDK_INT > 23) {
               share.putExtra(Intent.EXTRA_STREAM, fileUri);
            } else {
               Uri uri = Uri.fromFile(file);
               share.putExtra(Intent.EXTRA_STREAM, uri);
            }
            share.setType("application/pdf");
            startActivity(Intent.createChooser(share, "Share Receipt via"));
         } catch (Exception e) {
            Toast.makeText(FlexiReceipt.this, "Exception in sharing: " + e.getMessage(), Toast.LENGTH_SHORT).show();
         }
      }
   }

   public void saveTxReceipt(View view) {
      pendingSaveMode = 2; // SAVE
      checkAndOpenPDFReceipts();
   }

   public final void checkAndOpenPDFReceipts() {
      // Runtime permissions exist from API 23 on. Below that, the manifest grant is enough.
      if (Build.VERSION.SDK_INT >= 23) {
         if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            String permissionStrings[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Request code 1000 must match the case in onRequestPermissionsResult. The PDF is then
            // written from the result callback, not here.
            requestPermissions(permissionStrings, 1000);
         } else {
            saveReceiptPdf();
         }
      } else {
         saveReceiptPdf();
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      switch (requestCode) {
         case 1000: {
            // grantResults can be empty if the request is interrupted, so that case is treated as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
               saveReceiptPdf();
            } else {
               Toast.makeText(this, "Permission denied...!", Toast.LENGTH_SHORT).show();
               receiptReady = false;
            }
            return;
         }
      }
   }

   /**
    * Clears emailCall only when cancelCall is true. retrofitClient is cleared on every call.
    */
   public final void releaseEmailCall(boolean cancelCall) {
      if(cancelCall && emailCall != null) {
         if(!emailCall.d())
            emailCall.cancel();
         emailCall = null;
      }
      if(retrofitClient != null)
         retrofitClient = null;
   }
}
