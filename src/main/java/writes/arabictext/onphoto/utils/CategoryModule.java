package writes.arabictext.onphoto.utils;

/**
 * One category of the online lists: its name, and the name as it goes into a URL.
 */
public class CategoryModule {
    private final String categoryName;
    private final String categoryImage;

    public CategoryModule(String categoryName, String categoryImage) {
        this.categoryName = categoryName;
        this.categoryImage = categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
