/*
 * Holds a search keyword with a page index, a loading flag and a total count. The one-argument
 * constructor sets the keyword and zeroes the rest.
 */
package app.ui;

public final class SearchState {
   public String keyword;
   private int pageIndex;
   private boolean loading;
   private int total;

   public SearchState() {
   }

   public SearchState(String programmd5x) {
      this.keyword = programmd5x;
      this.pageIndex = 0;
      this.loading = false;
      this.total = 0;
   }
}
