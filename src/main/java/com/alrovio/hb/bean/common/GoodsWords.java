package com.alrovio.hb.bean.common;

import java.io.Serializable;

/**
 * Search conditions of a goods list. The fields are written by the screens and the filter drawer
 * and sent by the CommonApi search builders; the whole object also travels as JSON text (intent
 * extra "words") and as a Serializable fragment argument.
 */
public class GoodsWords implements Serializable {

    /**
     * Title of the list screen, taken from a link.
     */
    public String title;
    public int columnType;
    public int searchType;
    public String keyWords;
    public int sortType;
    /**
     * 0 ascending, 1 descending.
     */
    public int sortOrder;
    public String brandId;
    /**
     * Never null: the filter drawer trims it.
     */
    public String manufacturer = "";
    /**
     * 0 none, 1 or 2 for the two promotion filters of the drawer.
     */
    public int preferential;
    public String specification;
    public String dosageForm;
    public int containEphedra;
    /**
     * Negative means no category: the builders leave it out of the request.
     */
    public int pharmaCategoryId = -1;
    public int specialSale;
    public int label;
    public int chineseHerb;
    public String categoryLabel;
    /**
     * Sent only when above 0.
     */
    public int customizedLabel;
    /**
     * Sent only when above 0.
     */
    public int clinicCategoryId;
    public int medicDevCatalogId;
    /**
     * Name of the chosen category, shown by the category filter.
     */
    public String cateName;
    public int cateParentId;
    public int cateLevel;

    /**
     * toString() of the conditions of the last request, to tell whether the filters changed since.
     * Transient, so it is not part of the JSON text of the conditions.
     */
    private transient String oldString;

    // Values of the drawer filters when the screen opened, restored by reset().
    private String initManufacturer = "";
    private int initPreferential;
    private String initSpecification;
    private String initDosageForm;
    private int initPharmaCategoryId = -1;
    private String initCateName;

    /**
     * Remembers the current drawer filters (manufacturer, promotion, specification, dosage form,
     * category) as the values reset() goes back to.
     */
    public void saveInitValue() {
        initManufacturer = manufacturer;
        initPreferential = preferential;
        initSpecification = specification;
        initDosageForm = dosageForm;
        initPharmaCategoryId = pharmaCategoryId;
        initCateName = cateName;
    }

    /**
     * Puts the drawer filters back to the values saved by saveInitValue(), or to the defaults if it
     * was never called. Keywords and sorting are not drawer filters and stay as they are.
     */
    public void reset() {
        manufacturer = initManufacturer;
        preferential = initPreferential;
        specification = initSpecification;
        dosageForm = initDosageForm;
        pharmaCategoryId = initPharmaCategoryId;
        cateName = initCateName;
    }

    public String getOldString() {
        return oldString;
    }

    public void setOldString(String oldString) {
        this.oldString = oldString;
    }

    /**
     * The conditions a search request is built from, e.g.
     * "columnType=0&searchType=0&keyWords=abc&...". Two objects with equal text give the same list.
     */
    @Override
    public String toString() {
        return "columnType=" + columnType
                + "&searchType=" + searchType
                + "&keyWords=" + keyWords
                + "&sortType=" + sortType
                + "&sortOrder=" + sortOrder
                + "&brandId=" + brandId
                + "&manufacturer=" + manufacturer
                + "&preferential=" + preferential
                + "&specification=" + specification
                + "&dosageForm=" + dosageForm
                + "&containEphedra=" + containEphedra
                + "&pharmaCategoryId=" + pharmaCategoryId
                + "&specialSale=" + specialSale
                + "&label=" + label
                + "&chineseHerb=" + chineseHerb
                + "&categoryLabel=" + categoryLabel
                + "&customizedLabel=" + customizedLabel
                + "&clinicCategoryId=" + clinicCategoryId
                + "&medicDevCatalogId=" + medicDevCatalogId;
    }
}
