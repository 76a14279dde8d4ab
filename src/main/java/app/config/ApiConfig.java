/*
 * Holds API endpoint addresses made by appending path names to baseUrl. They are joined once when
 * the class is initialised, so assigning baseUrl later does not change the URLs derived from it.
 */
package app.config;

public class ApiConfig {

    public static String baseUrl ="http://cdn.example/api/";
    public static String allCategoryUrl = baseUrl+"getallcategory";
    public static String subCategoryUrl = baseUrl+"getsubcategorybycategoryid";
    public static String stickersBySubCategoryUrl = baseUrl+"getstickerbysubcategoryid";
    private static String searchStickerUrl = baseUrl+"getsearchsticker?keyword=";
    private static String inactiveCategoryUrl = baseUrl+"getInactivecategory";



    public static String stickerImageBaseUrl = "http://cdn.example/assets/uploaded/stickers/";

}
