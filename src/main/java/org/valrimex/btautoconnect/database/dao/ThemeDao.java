/*
 * Declares bulk insert, delete-all and read-all operations on stored Theme rows.
 */
package org.valrimex.btautoconnect.database.dao;

import java.util.List;

import org.valrimex.btautoconnect.database.entity.Theme;

public interface ThemeDao {

    List<Long> insert(Theme... themes);

    int deleteAll();

    List<Theme> getAll();

}
