/*
 * Room entity for one row of the Theme table. The type converter lets Room keep the colour list in
 * a single column and rebuild it on read.
 */
package org.valrimex.btautoconnect.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.List;

import org.valrimex.btautoconnect.database.converter.StringListConverter;

/**
 * One colour theme: its background colours (stored as CSV) and its text colour.
 */
@Entity(tableName = "Theme")
@TypeConverters(StringListConverter.class)
public class Theme {

    @PrimaryKey
    private int id;

    private List<String> backgroundColors;

    private String textColor;

    public Theme(int id, List<String> backgroundColors, String textColor) {
        this.id = id;
        this.backgroundColors = backgroundColors;
        this.textColor = textColor;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public List<String> getBackgroundColors() {
        return backgroundColors;
    }

    public String getTextColor() {
        return textColor;
    }
}
