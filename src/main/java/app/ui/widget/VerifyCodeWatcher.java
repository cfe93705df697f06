package app.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallenia.reee.view.VerifyCodeEditText;

/**
 * 验证码监听
 */
public final class VerifyCodeWatcher implements TextWatcher {

    /**
     * The edit text whose cursor position, redraw and completion callbacks this watcher keeps in
     * step with its text.
     */
    public final VerifyCodeEditText editText;

    public VerifyCodeWatcher( VerifyCodeEditText editText ) {
        this.editText = editText;
    }

    /**
     * When the length equals the digit count, the listener is told and the keyboard is hidden.
     */
    @Override
    public void afterTextChanged( Editable editable ) {
        editText.setMCurrentPosition( editText.getText( ).length( ) );
        editText.postInvalidate( );
        // Input longer than the digit count is cut back to it, e.g. 7 characters with 6 digits
        // drops the 7th.
        if ( editText.getText( ).length( ) == editText.getMFigures( ) ) {
            // 文字输入完成回调
            if ( editText.getOnVerifyCodeChangedListener( ) != null ) {
                editText.getOnVerifyCodeChangedListener( ).onCodeInputComplete( editText.getText( ) );
            }
            editText.hideKeyboard( );
        } else if ( editText.getText( ).length( ) > editText.getMFigures( ) ) {
            // 如果输入多余的字符  截取
            // The watcher is off while the text is cut, so the code already sent is not sent again.
            editText.removeTextChangedListener( this );
            editText.getText().delete( editText.getMFigures( ) , editText.getText( ).length( ) );
            editText.addTextChangedListener( this );
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s , int start , int count , int after ) {
        editText.setMCurrentPosition( editText.getText( ).length( ) );
        editText.postInvalidate( );
    }

    /**
     * The cursor is hidden on every change, and the listener gets the same start, before and count
     * values that the text change reported.
     */
    @Override
    public void onTextChanged( CharSequence s , int start , int before , int count ) {
        editText.setMCurrentPosition( editText.getText( ).length( ) );
        editText.setCursorShowing( false );
        // 刷新
        editText.postInvalidate( );
        // 文字改变回调
        if ( editText.getOnVerifyCodeChangedListener( ) != null ) {
            editText.getOnVerifyCodeChangedListener( ).onCodeTextChanged( editText.getText( ) , start , before , count );
        }
    }
}
