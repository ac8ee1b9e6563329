/*
 * Keeps an EditText's phone number grouped as three, four and four digits with spaces while the
 * user types. The constructor registers the instance as the field's TextWatcher. afterTextChanged
 * compares the new text with a cached copy in string_builder to tell an insertion from a deletion,
 * then regroups the text. Each setText re-enters afterTextChanged, so the new text is put in the
 * cache before setText; the nested call then sees equal lengths and does nothing.
 */
package com.ixdarel.ezviz.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化输入
 */
public class PhoneNumberFormatInputUtil implements TextWatcher {
	private EditText edit_text = null;
	
	/**
	 * Text from the previous callback. Its length picks the insert or the delete branch, and it is
	 * emptied whenever a new value is about to be computed.
	 */
	private StringBuilder string_builder = null;
	
	public PhoneNumberFormatInputUtil(EditText editText) {
		this.edit_text = editText;
		this.edit_text.addTextChangedListener(this);
		
		string_builder = new StringBuilder();
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		String edit_string = editable.toString();
		
		hanldeInputWord(edit_string);
		// An empty cache means no regrouping wrote to it in this pass, for example typing "3"
		// after "12". The cache is then resynced to the field's current text.
		if (string_builder.length() == 0) {
			//初始化
			string_builder.append(editable); 
		} 
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	private void hanldeInputWord(String currentStr) {
		int current_length = currentStr.length();
		int before_length = string_builder.length();
		
		if (current_length > before_length) {
			if (before_length > 0) {
				string_builder.delete(0, before_length);
			}
			
			int handle_index;
			if ((edit_text.getSelectionEnd() > 0)) {
				// The character just typed sits one before the cursor, so typing "a" into "12"
				// gives "12a" with the cursor at 3 and index 2.
				handle_index = edit_text.getSelectionEnd() - 1;
				char last_char = currentStr.charAt(handle_index);
				//最后一个是数字的时候
				if (last_char >= '0' && last_char <= '9') {
					setPhoneFormatString(current_length, currentStr);
				} else {
					//最后一个不是数字的时候，删除该字符
					if (handle_index >= 0) {
						string_builder.append(currentStr);
						string_builder.deleteCharAt(handle_index);
						// The cache already holds this text, so the nested afterTextChanged
						// returns without changes.
						edit_text.setText(string_builder);
						edit_text.setSelection(string_builder.length());
					}
				}
			}
		} else if (current_length < before_length) {
			//删除时光标位置
			int handle_index = edit_text.getSelectionStart(); 
			// The cache still holds the previous text. A space at the cursor there means a
			// separator was backspaced, so that space and the digit before it are removed from the
			// cache.
			if (string_builder.charAt(handle_index) == ' ') {
				if (handle_index > 0) {
					//删除的是空格时，连同前一个字符一起删除
					string_builder.deleteCharAt(handle_index);
					string_builder.deleteCharAt(handle_index - 1);
					currentStr = string_builder.toString();
				}
			}
			before_length = string_builder.length();
			current_length = currentStr.length();
			if (before_length > 0) {
				string_builder.delete(0, before_length);
			}
			// The EditText itself changes only if setPhoneFormatString reaches a setText call.
			setPhoneFormatString(current_length, currentStr);
		}
	}
	
	private void setPhoneFormatString(int current_length, String currentStr) {
		// Three characters or fewer need no separator and leave the cache empty for the resync in
		// afterTextChanged.
		if (current_length > 3) {
			String[] results = currentStr.split(" ");
			if (results.length == 1) {
				if (results[0].length() > 3) {
					string_builder.append(results[0]);
					string_builder.insert(3, " ");
					edit_text.setText(string_builder);
					edit_text.setSelection(string_builder.length());
				}
			} else if (results.length == 2) {
				// Text already shaped as three digits, a space and up to four digits is left
				// alone. Otherwise the groups are joined and respaced: "123 45678" becomes
				// "12345678", then "123 45678", then "123 4567 8".
				if ((results[0].length() != 3) || (results[1].length() > 4)) {  // 143 1234 333
					
					string_builder.append(results[0]);
					string_builder.append(results[1]);
					if (string_builder.length() <= 7) {
						string_builder.insert(3, " ");						
					} else {
						string_builder.insert(3, " ");	
						string_builder.insert(8, " ");	
					}
					edit_text.setText(string_builder);
					edit_text.setSelection(string_builder.length());
				}
				
			} else if (results.length == 3) {
				if ((results[0].length() != 3) || (results[1].length() != 4) || (results[2].length() > 4)) {
					string_builder.append(results[0]);
					string_builder.append(results[1]);
					string_builder.append(results[2]);
					if (string_builder.length() > 7) {
						string_builder.insert(3, " ");
						string_builder.insert(8, " ");
					} else {
						string_builder.insert(3, " ");
					}
					
					edit_text.setText(string_builder); 
					edit_text.setSelection(string_builder.length());
				}				
			}
		}
	}
	
	/**
	 * * 验证手机格式
	 * */
	public boolean checkPhone(String text) {
		// Eleven characters: '1', one character from the listed class, any digit, then eight
		// digits.
		String telRegex = "^(1[3,4,5,7,8][0-9])\\d{8}$";
		Pattern pattern = Pattern.compile(telRegex);
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();
	}
	
	/**
	 * * 获取手机号
	 * */
	public String getPhoneNumber() {
		StringBuilder str_phone = new StringBuilder();
		String content = edit_text.getText().toString();
		// Splitting on single spaces and rejoining strips the separators, so "138 1234 5678"
		// yields "13812345678".
		String[] phone_numbers = content.split(" ");
		for (int i = 0; i < phone_numbers.length; i++) {
			str_phone.append(phone_numbers[i]);
		}
		return str_phone.toString();  
	}
	
	/**
	 * * 设置手机号
	 * */
	public void setPhoneNumber(String number) {
		StringBuilder str_phone = new StringBuilder(number);
		// "13812345678" gets a space at 3 and, now at length 12, a second one at 8, giving "138
		// 1234 5678". Numbers of four characters or fewer stay as given.
		if (str_phone.length() > 4) {
			str_phone.insert(3, " ");
		}
		if (str_phone.length() > 9) {
			str_phone.insert(8, " ");
		}
		edit_text.setText(str_phone);
	}
	
	private void clearSpace() {
		if (string_builder.length() > 0) {
			String content = string_builder.toString();
			if (content.contains(" ")) {
				String[] phone_numbers = content.split(" ");
				string_builder.delete(0, string_builder.length()); 
				for (int i = 0; i < phone_numbers.length; i++) { 
					string_builder.append(phone_numbers[i]); 
				}
			}
		}
	}
}
