/*
 * Lets the user assign up to six numbered slots each an action (launch an app, call, text or email
 * a contact, or open a contact's details), shows each chosen action's image and label in its slot,
 * and hands the collected map to ActionItemStore when the floating button is pressed. A tap on a
 * slot layout records the slot, then opens a dialog whose choice starts a picker activity for
 * result with request code 1 to 5. onActivityResult turns the picked app or contact into an
 * ActionItem, stores it in actionItems under its slot and updates that slot's image and text. The
 * app path gets its slot back through the "position" extra, while the four contact paths rely on
 * the static pendingSlot set before the dialog opened. Saving only happens when at least one slot
 * is filled, and it then starts NotificationController and closes the activity.
 */
package prinevex.notificationbarchanger.Notificatiobarchanger;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import prinevex.notificationbarchanger.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import android.support.v7.app.AlertDialog;
import unnamed.ActionItem;
import unnamed.ActionItemStore;
import android.support.v4.content.ContextCompat;
import unnamed.InstalledApp;
import unnamed.NotificationController;

public class CreateNotification extends AppCompatActivity {

    FloatingActionButton fab;

    /**
     * Slot image views; the digit in each name is the slot number (1 to 6) that the switch
     * statements map to it.
     */
    ImageView image1,
            image2,
            image3,
            image4,
            image5,
            image6;

    /**
     * Slot label views, filled from buildActionLabel; the word in each name matches slot numbers 1
     * to 6.
     */
    TextView actionTextOne,
            actionTextTwo,
            actionTextThree,
            actionTextFour,
            actionTextFive,
            actionTextSix;

    /**
     * Tappable slot containers; each one's click listener opens the action picker for its own slot
     * number.
     */
    LinearLayout actionOneLayout,
            actionTwoLayout,
            actionThreeLayout,
            actionFourLayout,
            actionFiveLayout,
            actionSixLayout;

    /**
     * Kept as a field so onStop can dismiss the picker if it is still showing.
     */
    AlertDialog actionDialog;

    /**
     * Set to true on every floating-button tap, before the empty check, so it is true even when
     * nothing was saved.
     */
    public static boolean saveRequested;

    /**
     * Static so the slot chosen before a contact picker starts is still available when its result
     * arrives; the contact result paths read it instead of any extra on the returned Intent.
     */
    private static int pendingSlot;

    /**
     * Maps slot number to its chosen action; put replaces any earlier action in the same slot, so
     * picking again for a slot overwrites it.
     */
    private HashMap<Integer, ActionItem> actionItems;

    public CreateNotification() {
        // Created in the constructor, before onCreate wires any listener, so the listeners and
        // result handler never see a null map.
        actionItems = new HashMap<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notification);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Create Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable iconDrawable = getResources().getDrawable(R.drawable.ic_keyboard_arrow_left_black_24dp);
        // SRC_ATOP keeps the arrow's alpha shape but paints its visible pixels white, recolouring
        // the icon without changing its outline.
        iconDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(iconDrawable);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        actionOneLayout = (LinearLayout) findViewById(R.id.actionOne);
        actionTwoLayout = (LinearLayout) findViewById(R.id.actionTwo);
        actionThreeLayout = (LinearLayout) findViewById(R.id.actionThree);
        actionFourLayout = (LinearLayout) findViewById(R.id.actionFour);
        actionFiveLayout = (LinearLayout) findViewById(R.id.actionFive);
        actionSixLayout = (LinearLayout) findViewById(R.id.actionSix);

        actionTextOne = (TextView) findViewById(R.id.actionTextOne);
        actionTextTwo = (TextView) findViewById(R.id.actionTextTwo);
        actionTextThree = (TextView) findViewById(R.id.actionTextThree);
        actionTextFour = (TextView) findViewById(R.id.actionTextFour);
        actionTextFive = (TextView) findViewById(R.id.actionTextFive);
        actionTextSix = (TextView) findViewById(R.id.actionTextSix);

        image1 = (ImageView) findViewById(R.id.image);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image5 = (ImageView) findViewById(R.id.image5);
        image6 = (ImageView) findViewById(R.id.image6);


        // Tapping the floating button requests a save; with an empty map the activity simply stays
        // open.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateNotification.saveRequested = true;
                if (actionItems.size() > 0) {
                    saveActionsAndFinish();
                }
            }
        });

        // Each slot listener stores its number in pendingSlot and passes the same number to the
        // picker, because the app path reads the slot from an extra while the contact paths read
        // pendingSlot.
        actionOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSlot = 1;
                showActionPicker(1);
            }
        });

        actionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSlot = 2;
                showActionPicker(2);
            }
        });
        actionThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSlot = 3;
                showActionPicker(3);
            }
        });

        actionFourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSlot = 4;
                showActionPicker(4);
            }
        });
        actionFiveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSlot = 5;
                showActionPicker(5);
            }
        });
        actionSixLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSlot = 6;
                showActionPicker(6);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow closes the activity without saving, so any filled slots are
        // discarded.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes come from showActionPicker: 1 app, 2 call, 3 text, 4 email, 5 view
        // contact; a cancelled pick leaves the slot unchanged.
        switch (requestCode) {
            case 1: // request for app action
                if (resultCode == Activity.RESULT_OK) {
                    // The slot comes from the "position" extra and defaults to 0; an item stored
                    // under 0 matches no case in showActionItem and is never shown.
                    int slot = data.getIntExtra("position", 0);
                    // The "selection" extra indexes MyApplication.apps, defaulting to index 1 when
                    // the extra is absent.
                    InstalledApp app = MyApplication.apps.get(data.getIntExtra("selection", 1));

                    ActionItem actionItem = new ActionItem();
                    actionItem.setType(1);
                    actionItem.setPackageName(app.getPackageName());
                    actionItem.setName(app.getName());
                    actionItem.setSlot(slot);
                    // App icons are used as-is, without the circular crop the contact paths apply.
                    actionItem.setImage(drawableToBitmap(app.getIcon()));
                    actionItem.setIntent(app.getIntent());

                    actionItems.put(slot, actionItem);
                    showActionItem(actionItem);
                }
                break;
            case 2: // request for call contact action
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri contactData = data.getData();
                        // Queries the phone data row the contact picker returned; if the row is
                        // missing phoneNumber stays null.
                        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                        String phoneNumber = null;
                        if (cursor.moveToFirst()) {
                            phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        cursor.close();

                        Bitmap contactImage;
                        String name;

                        // Element 0 is the contact's display name, or the number itself when no
                        // contact matches.
                        String[] contact = queryContactNameAndPhotoUri(phoneNumber);
                        name = contact[0];

                        // Uses the contact's stored photo, or a 250 by 250 initials placeholder,
                        // then crops it into a circle; the crop recycles the uncropped bitmap.
                        contactImage = makeCircularBitmap(loadContactPhoto(this, phoneNumber, name));

                        ActionItem actionItem = new ActionItem();
                        actionItem.setType(2);
                        // The id comes from a separate phone lookup; when several contacts share
                        // the number, the last matching row's id is kept.
                        actionItem.setContactId(lookupContactId(phoneNumber));
                        actionItem.setName(name);
                        actionItem.setSlot(pendingSlot);
                        actionItem.setImage(contactImage);
                        actionItem.setIntent(callIntent(phoneNumber));
                        actionItem.setPhone(phoneNumber);

                        actionItems.put(pendingSlot, actionItem);

                        // Same per-slot update as showActionItem, keyed on pendingSlot; a value
                        // outside 1 to 6 stores the item without updating any view.
                        switch (pendingSlot) {
                            case 1:
                                image1.setImageBitmap(contactImage);
                                actionTextOne.setText(buildActionLabel(actionItem));
                                break;
                            case 2:
                                image2.setImageBitmap(contactImage);
                                actionTextTwo.setText(buildActionLabel(actionItem));
                                break;
                            case 3:
                                image3.setImageBitmap(contactImage);
                                actionTextThree.setText(buildActionLabel(actionItem));
                                break;
                            case 4:
                                image4.setImageBitmap(contactImage);
                                actionTextFour.setText(buildActionLabel(actionItem));
                                break;
                            case 5:
                                image5.setImageBitmap(contactImage);
                                actionTextFive.setText(buildActionLabel(actionItem));
                                break;
                            case 6:
                                image6.setImageBitmap(contactImage);
                                actionTextSix.setText(buildActionLabel(actionItem));
                                break;
                        }

                    }
                }
                break;
            // Identical to the call path except that the item type is 3 and the intent opens an
            // SMS conversation instead of placing a call.
            case 3: // request for text contact action
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri contactData = data.getData();
                        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                        String phoneNumber = null;
                        if (cursor.moveToFirst()) {
                            phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        }
                        cursor.close();

                        Bitmap contactImage;
                        String name;

                        String[] contact = queryContactNameAndPhotoUri(phoneNumber);
                        // Logs the photo URI returned by the lookup; the URI is not used further,
                        // since the photo is loaded again by loadContactPhoto.
                        Log.d("Duckbone", "Uri: " + contact[1]);
                        name = contact[0];

                        contactImage = makeCircularBitmap(loadContactPhoto(this, phoneNumber, name));

                        ActionItem actionItem = new ActionItem();
                        actionItem.setType(3);
                        actionItem.setContactId(lookupContactId(phoneNumber));
                        actionItem.setName(name);
                        actionItem.setSlot(pendingSlot);
                        actionItem.setImage(contactImage);
                        actionItem.setIntent(smsIntent(phoneNumber));
                        actionItem.setPhone(phoneNumber);

                        actionItems.put(pendingSlot, actionItem);

                        switch (pendingSlot) {
                            case 1:
                                image1.setImageBitmap(contactImage);
                                actionTextOne.setText(buildActionLabel(actionItem));
                                break;
                            case 2:
                                image2.setImageBitmap(contactImage);
                                actionTextTwo.setText(buildActionLabel(actionItem));
                                break;
                            case 3:
                                image3.setImageBitmap(contactImage);
                                actionTextThree.setText(buildActionLabel(actionItem));
                                break;
                            case 4:
                                image4.setImageBitmap(contactImage);
                                actionTextFour.setText(buildActionLabel(actionItem));
                                break;
                            case 5:
                                image5.setImageBitmap(contactImage);
                                actionTextFive.setText(buildActionLabel(actionItem));
                                break;
                            case 6:
                                image6.setImageBitmap(contactImage);
                                actionTextSix.setText(buildActionLabel(actionItem));
                                break;
                        }

                    }
                }
                break;
            case 4: // request for email contact action
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri contactData = data.getData();
                        // The query runs against the email row the picker returned, and the first
                        // row's value is used as the address for the lookup, the intent and the
                        // label.
                        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                        String email = null;
                        if (cursor.moveToFirst()) {
                            email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        cursor.close();
                        Log.d("Duckbone", "Email: " + email);

                        Bitmap contactImage;
                        String name;
                        String zeContactId;

                        // Element 0 is the name (null when no contact matches) and element 1 the
                        // contact id as a string, "0" when nothing matches.
                        String[] contact = queryEmailContact(email);
                        name = contact[0];
                        zeContactId = contact[1];

                        Log.d("Duckbone", "ZeContactId: " + zeContactId);
                        // The email path loads the photo by contact id directly, unlike the call
                        // and text paths, which look it up by phone number.
                        contactImage = makeCircularBitmap(loadContactPhotoOrPlaceholder(zeContactId, name));

                        ActionItem actionItem = new ActionItem();
                        actionItem.setType(4);
                        actionItem.setContactId(zeContactId);
                        actionItem.setName(name);
                        actionItem.setSlot(pendingSlot);
                        actionItem.setImage(contactImage);
                        actionItem.setIntent(emailIntent(email));
                        actionItem.setEmail(email);

                        actionItems.put(pendingSlot, actionItem);

                        switch (pendingSlot) {
                            case 1:
                                image1.setImageBitmap(contactImage);
                                actionTextOne.setText(buildActionLabel(actionItem));
                                break;
                            case 2:
                                image2.setImageBitmap(contactImage);
                                actionTextTwo.setText(buildActionLabel(actionItem));
                                break;
                            case 3:
                                image3.setImageBitmap(contactImage);
                                actionTextThree.setText(buildActionLabel(actionItem));
                                break;
                            case 4:
                                image4.setImageBitmap(contactImage);
                                actionTextFour.setText(buildActionLabel(actionItem));
                                break;
                            case 5:
                                image5.setImageBitmap(contactImage);
                                actionTextFive.setText(buildActionLabel(actionItem));
                                break;
                            case 6:
                                image6.setImageBitmap(contactImage);
                                actionTextSix.setText(buildActionLabel(actionItem));
                                break;
                        }

                    }
                }
                break;
            case 5: // request for view contact action
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri contactData = data.getData();
                        Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                        String contactId = null;
                        String name = null;
                        if (cursor.moveToFirst()) {
                            // Logs every column of the picked contact row with its value.
                            for (String columnName : cursor.getColumnNames()) {
                                Log.d("Duckbone", columnName + ": " + cursor.getString(cursor.getColumnIndex(columnName)));
                            }
                            // The picker here returns a Contacts row, so its _ID is the contact id
                            // itself and no extra lookup is needed.
                            contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        }

                        if (cursor != null) {
                            cursor.close();
                        }

                        Bitmap contactImage;
                        contactImage = makeCircularBitmap(loadContactPhotoOrPlaceholder(contactId, name));

                        Intent contactIntent = new Intent(Intent.ACTION_VIEW);
                        contactIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId));

                        ActionItem actionItem = new ActionItem();
                        actionItem.setType(5);
                        actionItem.setContactId(contactId);
                        actionItem.setName(name);
                        actionItem.setSlot(pendingSlot);
                        actionItem.setImage(contactImage);
                        actionItem.setIntent(contactIntent);

                        actionItems.put(pendingSlot, actionItem);

                        switch (pendingSlot) {
                            case 1:
                                image1.setImageBitmap(contactImage);
                                actionTextOne.setText(buildActionLabel(actionItem));
                                break;
                            case 2:
                                image2.setImageBitmap(contactImage);
                                actionTextTwo.setText(buildActionLabel(actionItem));
                                break;
                            case 3:
                                image3.setImageBitmap(contactImage);
                                actionTextThree.setText(buildActionLabel(actionItem));
                                break;
                            case 4:
                                image4.setImageBitmap(contactImage);
                                actionTextFour.setText(buildActionLabel(actionItem));
                                break;
                            case 5:
                                image5.setImageBitmap(contactImage);
                                actionTextFive.setText(buildActionLabel(actionItem));
                                break;
                            case 6:
                                image6.setImageBitmap(contactImage);
                                actionTextSix.setText(buildActionLabel(actionItem));
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns the id of a contact whose number matches phone, or null when phone is null, empty or
     * unmatched; the loop walks all rows so the last match wins, and the finally block closes the
     * cursor even if the query throws.
     */
    public final String lookupContactId(String phone) {
        Cursor cursor = null;
        String contactId = null;

        if (phone != null && phone.length() > 0) {
            try {
                Uri uri = Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
                cursor = getContentResolver().query(uri,
                        new String[]{
                                ContactsContract.PhoneLookup._ID
                        }, null, null, null);

                if (cursor != null)
                    while (cursor.moveToNext()) {
                        contactId = cursor.getString(
                                cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                    }

            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return contactId;
    }

    /**
     * Looks the number up with PhoneLookup to get a contact id (keeping the last matching row),
     * opens that contact's photo stream, and decodes it; when there is no photo stream or decoding
     * yields nothing it returns a 250 by 250 placeholder in the primary colour showing the first
     * letters of name.
     */
    public Bitmap loadContactPhoto(Context context, String phoneNumber, String name) {
        Cursor contactCursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID}, null, null, null);
        String contactID = null;

        if (contactCursor != null) {
            while (contactCursor.moveToNext()) {
                contactID = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }

            contactCursor.close();
        }


        Bitmap photo = null;

        try {
            // The two-argument openContactPhotoInputStream gives the contact's thumbnail photo, or
            // null when the contact has none.
            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactID)));

            if (inputStream != null) {
                photo = BitmapFactory.decodeStream(inputStream);
                // The stream is closed only after decoding; an IOException from reading or closing
                // is logged and the placeholder is used.
                inputStream.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (photo != null) {
            return photo;
        }

        return createPlaceholderBitmap(250, 250, ContextCompat.getColor(this, R.color.colorPrimary), name);
    }

    /**
     * Same photo-or-placeholder logic as loadContactPhoto, but takes an already known contact id
     * string, which is parsed as a long to build the contact URI.
     */
    private Bitmap loadContactPhotoOrPlaceholder(String contactId, String name) {
        Bitmap photo = null;
        try {
            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactId)));

            if (inputStream != null) {
                photo = BitmapFactory.decodeStream(inputStream);

                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (photo != null) ? photo : createPlaceholderBitmap(250, 250, ContextCompat.getColor(this, R.color.colorPrimary), name);
    }

    /**
     * Paints a solid square of backgroundColor and draws the first one or two characters of name
     * in white, size 122, centred horizontally; name must not be null. With 250 by 250, "Maria"
     * gives "Ma" drawn at x 125 with its baseline at y 165, and a one-letter name draws that
     * single letter.
     */
    public Bitmap createPlaceholderBitmap(int width, int height, int backgroundColor, String name) {
        String initials = name.substring(0, Math.min(2, name.length()));
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        p.setColor(backgroundColor);
        c.drawRect(0, 0, width, height, p);
        p = new Paint();
        p.setTextAlign(Paint.Align.CENTER);
        p.setColor(Color.WHITE);
        p.setTextSize(122);
        p.setTextScaleX(1f);
        // With CENTER alignment x is the text's middle; the +40 pushes the baseline below the
        // centre so the glyphs sit roughly in the middle vertically.
        c.drawText(initials, width / 2, height / 2 + 40, p);
        return b;
    }

    /**
     * Expects a BitmapDrawable and returns the bitmap that drawable already holds rather than a
     * copy; any other Drawable subclass fails the cast.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }

    /**
     * Returns a new bitmap 8 pixels larger in each dimension holding the source cropped to an oval
     * in its top-left bounds, plus a 3-pixel red ring; a 250 by 250 input gives a 258 by 258
     * output with the oval in 0 to 250 and the ring centred at 129, 129 with radius 125. The input
     * is recycled, so callers must not use it afterwards.
     */
    private Bitmap makeCircularBitmap(Bitmap bitmap) {
        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();
        Bitmap targetBitmap = Bitmap.createBitmap(bitmap.getWidth() + 8, bitmap.getHeight() + 8, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so only the oval and ring end up visible.
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(Color.RED);
        // The fill colour does not matter here; only the oval's opaque coverage is used as the
        // mask for the next draw.
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps the source bitmap's pixels only where the oval already made the canvas
        // opaque, which produces the round crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The mode must be cleared before the ring, or the stroke would be masked as well.
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
        canvas.drawCircle(targetWidth / 2 + 4, targetHeight / 2 + 4, targetWidth / 2, paint);

        bitmap.recycle();
        return targetBitmap;
    }

    /**
     * Shows an item's stored image and label in the views for its slot; slots outside 1 to 6
     * change nothing.
     */
    private void showActionItem(ActionItem actionItem) {
        switch (actionItem.getSlot()) {
            case 1:
                image1.setImageBitmap(actionItem.getImage());
                actionTextOne.setText(buildActionLabel(actionItem));
                break;
            case 2:
                image2.setImageBitmap(actionItem.getImage());
                actionTextTwo.setText(buildActionLabel(actionItem));
                break;
            case 3:
                image3.setImageBitmap(actionItem.getImage());
                actionTextThree.setText(buildActionLabel(actionItem));
                break;
            case 4:
                image4.setImageBitmap(actionItem.getImage());
                actionTextFour.setText(buildActionLabel(actionItem));
                break;
            case 5:
                image5.setImageBitmap(actionItem.getImage());
                actionTextFive.setText(buildActionLabel(actionItem));
                break;
            case 6:
                image6.setImageBitmap(actionItem.getImage());
                actionTextSix.setText(buildActionLabel(actionItem));
                break;
        }
    }

    /**
     * Builds the slot text from the item type; for example a type 2 item named "Sam" with phone
     * "555" gives "Call Sam" and "555" on two lines. Types outside 1 to 5 give null.
     */
    private String buildActionLabel(ActionItem actionItem) {
        // action types: 1 app, 2 call, 3 text, 4 email, 5 view contact
        switch (actionItem.getType()) {
            case 1:
                return "Launch " + actionItem.getName();
            case 2:
                return "Call " + actionItem.getName() + "\n" + actionItem.getPhone();
            case 3:
                return "Text " + actionItem.getName() + "\n" + actionItem.getPhone();
            case 4:
                return "Email " + actionItem.getName() + "\n" + actionItem.getEmail();
            case 5:
                return actionItem.getName() + "\nView contact details";
        }
        return null;
    }

    /**
     * Shows the action list; the chosen index 0 to 4 maps to request codes 1 to 5, and only the
     * app picker receives the slot, as the "position" extra, since the system contact pickers
     * return just a data URI.
     */
    private void showActionPicker(final int slot) {

        AlertDialog.Builder actionDialogBuilder = new AlertDialog.Builder(this);
        actionDialogBuilder.setTitle("Select action");
        actionDialogBuilder.setItems(new String[]{"Launch app", "Call contact", "Text Contact", "Email contact", "View contact"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(CreateNotification.this, InstalledApplications.class);
                        intent.putExtra("position", slot);
                        startActivityForResult(intent, 1);
                        break;
                    case 1:
                        // Call and text both pick from phone data rows so the result URI points at
                        // a single number rather than a whole contact.
                        Intent call = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(call, 2);
                        break;
                    case 2:
                        Intent sms = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(sms, 3);
                        break;
                    case 3:
                        // Email picks from email data rows, so the result URI points at a single
                        // address.
                        Intent email = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI);
                        startActivityForResult(email, 4);
                        break;
                    case 4:
                        final Intent viewIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(viewIntent, 5);
                        break;
                }
            }
        });
        // The built dialog is stored before showing so onStop can find and dismiss it.
        actionDialog = actionDialogBuilder.create();
        actionDialog.show();
    }

    private Intent callIntent(String phone) {
        // ACTION_CALL with a tel: URI places the call directly instead of opening the dialer.
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phone));
        return callIntent;
    }

    private Intent smsIntent(String phone) {
        // The smsto: scheme with the number opens a message conversation addressed to that number.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
    }

    private Intent emailIntent(String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // The mailto: URI has no address, so the recipient travels in the EXTRA_EMAIL array
        // instead.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        return emailIntent;
    }

    /**
     * Returns [display name, photo URI] for the first contact matching phoneNumber; when nothing
     * matches, the name is the number and the URI is null, and the finally block closes the cursor
     * on every path.
     */
    private String[] queryContactNameAndPhotoUri(String phoneNumber) {
        String[] output = new String[2];
        Cursor cursor = null;
        // falls back to the number itself when no contact matches
        String contactName = phoneNumber;
        String photoUri = null;

        try {
            Uri uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

            cursor = getContentResolver().query(uri,
                    new String[]{
                            ContactsContract.PhoneLookup.DISPLAY_NAME,
                            ContactsContract.PhoneLookup.PHOTO_URI
                    }, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                contactName = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));

                photoUri = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
            }

        } finally {
            if (cursor != null)
                cursor.close();
        }

        output[0] = contactName;
        output[1] = photoUri;
        return output;
    }

    /**
     * Looks up the first contact owning the given address and returns [display name, contact id as
     * string]; with no match the result is [null, "0"] because contactId starts at 0.
     */
    private String[] queryEmailContact(String email) {
        String[] output = new String[2];
        Cursor cursor = null;
        String contactName = null;
        long contactId = 0;

        Uri emailForContactIdUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_FILTER_URI, Uri.encode(email));

        cursor = getContentResolver().query(emailForContactIdUri, new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID));
                }
            }
        } catch (Throwable e) {
            // Any error while reading the row closes the cursor and falls through, so the method
            // still returns whatever name and id were read before the failure.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (cursor != null) {
            cursor.close();
        }


        output[0] = contactName;
        output[1] = String.valueOf(contactId);

        return output;
    }

    /**
     * Dismisses a still-visible picker when the activity stops, so the dialog does not stay
     * attached to an activity that is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
    }

    private void saveActionsAndFinish() {
        // Passes the whole slot map together with the value MyApplication's incrementCount
        // returns, then prepares the notification controller before starting it, in that order.
        ActionItemStore.getInstance().save(actionItems, MyApplication.getInstance().incrementCount());

        NotificationController.prepare();
        NotificationController.start();

        Log.d("CreateNotification", "ActionItems count: " + actionItems.size());

        // Closing here returns to the previous screen only after the store and controller calls
        // have completed.
        finish();
    }
}
