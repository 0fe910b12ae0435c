/*
 * Pairs one Bean_Book with a list of Bean_Book on top of Base_Bean; the list field is declared
 * after its accessors, which Java permits.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_ThreeBooks extends Base_Bean{

	public Bean_Book book;
	public Bean_Book getBook() {
		return book;
	}
	public List<Bean_Book> getBooks() {
		return books;
	}
	public void setBook(Bean_Book book) {
		this.book = book;
	}
	public void setBooks(List<Bean_Book> books) {
		this.books = books;
	}
	public List<Bean_Book> books;
	
}
