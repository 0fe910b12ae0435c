/*
 * Collects the fields for a new book and inserts it into the local author book store when the
 * create button is pressed. initViews binds the inputs and fills the category spinner from a fixed
 * list of two entries. onClick copies the inputs into an AuthorBook, gives it a time-based id,
 * inserts it, and shows a toast only if a lookup by that id finds the book.
 */
package app.author.chapter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import app.author.data.AuthorBook;
import app.author.db.AuthorBookDao;
import app.base.BaseFragment;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.ToastUtil;

/**
 * 创建新书
 */
public class NewBookFragment extends BaseFragment{
    public Spinner categorySpinner;
    public EditText nameEdit, bookIntroEdit, authorIntroEdit, femaleRoleEdit, maleRoleEdit, oneIntroEdit;
    public Button createButton;
    /**
     * Backs the spinner. initViews appends the two fixed categories, and onClick reads the
     * selected one as the book's category.
     */
    public ArrayList<String> categories = new ArrayList<String>();



    @Override
    public int getLayoutId() {

        return ResourceIds2.ac_create_newbook;
    }


    @Override
    public void initViews() {
        super.initViews();
        setTitle("创建新书");
        categorySpinner = (Spinner) findView(ViewIds.ac_create_spinner);
        nameEdit = (EditText) findView(ViewIds.ac_create_newbook);
        femaleRoleEdit = (EditText) findView(ViewIds.ac_create_roles_woman);
        maleRoleEdit = (EditText) findView(ViewIds.ac_create_roles_man);
        bookIntroEdit = (EditText) findView(ViewIds.ac_create_bookintro);
        authorIntroEdit = (EditText) findView(ViewIds.ac_create_authorintro);
        oneIntroEdit = (EditText) findView(ViewIds.ac_create_oneintro);
        createButton = (Button) findView(ViewIds.ac_create_comment);
        createButton.setOnClickListener(this);


        categories.add("总裁豪门");
        categories.add("穿越架空");

        // Uses the app's own spinner item layout for the two category entries.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                ResourceIds2.wf_spinner_item, categories);
        categorySpinner.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ViewIds.ac_create_comment) {
            String name = nameEdit.getText().toString();
            String female = femaleRoleEdit.getText().toString();
            String male = maleRoleEdit.getText().toString();
            // Reads the spinner's current selection; with the two entries added in initViews, one
            // is selected by default.
            String category = categorySpinner.getSelectedItem().toString();
            String bookIntro = bookIntroEdit.getText().toString();
            String authorIntro = authorIntroEdit.getText().toString();
            String oneIntro = oneIntroEdit.getText().toString();
            AuthorBook book = new AuthorBook();
            book.setBookName(name);
            // Each new book is given its own id from the current time, and the check below looks
            // up that same id.
            long bookId = System.currentTimeMillis();
            book.setBookId(bookId);
            book.setCategory(category);
            // The intro, one-line intro, author intro and the two role names go into the note
            // field and the four legacy fields in this order.
            book.setNote(bookIntro);
            book.setLegacyInfos(oneIntro);
            book.setLegacyDia(authorIntro);
            book.setLegacyTitle(female);
            book.setLegacyPreChapter(male);

            // The save is checked by reading back the same id. No message is shown if the lookup
            // fails.
            AuthorBookDao.insertBook(book);
            boolean saved = AuthorBookDao.isBookSaved(bookId);
            if (saved) {
                ToastUtil.showImageToast(true, "插入成功");
            }
        }
    }


}
