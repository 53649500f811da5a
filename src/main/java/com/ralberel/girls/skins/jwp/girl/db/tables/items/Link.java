/*
 * The public no-argument constructor is what ORMLite calls when it builds rows from a query.
 */
package com.ralberel.girls.skins.jwp.girl.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

/*
 * Link row: nothing reads its columns yet, so it holds its generated id only
 */
public class Link {

	@DatabaseField(generatedId = true)
	private int Id;

	public Link() {

	}
}
