package prinevex.notificationbarchanger.Notificatiobarchanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import prinevex.notificationbarchanger.R;

// Call, text, email and view a contact: the device's contacts provider is the stand-in in stubs/.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactActionsTest {

    private static final String NUMBER = "+44 20 7946 0018";
    private static final String ADDRESS = "ada@example.org";

    private long phoneRow;
    private long emailRow;

    @Before
    public void addContact() {
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        contacts.addContact(5, "Grace Hopper");
        contacts.addPhone(5, "+1 202 555 0100");
        contacts.addContact(7, "Ada Lovelace");
        phoneRow = contacts.addPhone(7, NUMBER);
        emailRow = contacts.addEmail(7, ADDRESS);
        contacts.addContact(9, "Q");
    }

    // fills slot three with choice `which`, the picker answering with `picked`; saves and returns what slot three fires
    private Intent fillSaveAndFire(int which, String picked, String label) throws Exception {
        Activity screen = Screen.launch();
        Intent pick = Screen.choose(screen, R.id.actionThree, which);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));

        assertEquals(label, ((TextView) screen.findViewById(R.id.actionTextThree)).getText().toString());
        Bitmap image = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image3)).getDrawable()).getBitmap();
        assertEquals(258, image.getWidth());
        assertEquals(Color.RED, image.getPixel(129, 4));

        screen.findViewById(R.id.fab).performClick();
        return Screen.fire(1, R.id.image3);
    }

    @Test
    public void callContact() throws Exception {
        Intent fired = fillSaveAndFire(1, "content://com.android.contacts/data/" + phoneRow, "Call Ada Lovelace\n" + NUMBER);
        assertEquals(Intent.ACTION_CALL, fired.getAction());
        assertEquals(Uri.parse("tel:" + NUMBER), fired.getData());
    }

    @Test
    public void textContact() throws Exception {
        Intent fired = fillSaveAndFire(2, "content://com.android.contacts/data/" + phoneRow, "Text Ada Lovelace\n" + NUMBER);
        assertEquals(Intent.ACTION_SENDTO, fired.getAction());
        assertEquals(Uri.parse("smsto:" + NUMBER), fired.getData());
    }

    @Test
    public void emailContact() throws Exception {
        Intent fired = fillSaveAndFire(3, "content://com.android.contacts/data/" + emailRow, "Email Ada Lovelace\n" + ADDRESS);
        assertEquals(Intent.ACTION_SENDTO, fired.getAction());
        assertEquals(Uri.parse("mailto:"), fired.getData());
        assertArrayEquals(new String[]{ADDRESS}, fired.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void viewContact() throws Exception {
        Intent fired = fillSaveAndFire(4, "content://com.android.contacts/contacts/7", "Ada Lovelace\nView contact details");
        assertEquals(Intent.ACTION_VIEW, fired.getAction());
        assertEquals(Uri.parse("content://com.android.contacts/contacts/7"), fired.getData());
    }

    @Test
    public void viewAContactWithAOneLetterName() throws Exception {
        Intent fired = fillSaveAndFire(4, "content://com.android.contacts/contacts/9", "Q\nView contact details");
        assertEquals(Uri.parse("content://com.android.contacts/contacts/9"), fired.getData());
    }

    @Test
    public void anAnswerWithoutAPickLeavesTheSlotEmpty() throws Exception {
        Activity screen = Screen.launch();
        Intent pick = Screen.choose(screen, R.id.actionThree, 1);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
        pick = Screen.choose(screen, R.id.actionThree, 4);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);
        pick = Screen.choose(screen, R.id.actionThree, 0);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, null);

        assertEquals("", ((TextView) screen.findViewById(R.id.actionTextThree)).getText().toString());
        assertNull(((ImageView) screen.findViewById(R.id.image3)).getDrawable());
        screen.findViewById(R.id.fab).performClick();
        assertFalse(screen.isFinishing());
    }
}
