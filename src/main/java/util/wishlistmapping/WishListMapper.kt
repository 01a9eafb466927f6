/*
 * Converts a WishListItem into a Wishlist. Every field is copied as is except lastModifiedDate,
 * which is reformatted for display. Both methods require API level 26 because they use java.time.
 */
package util.wishlistmapping

import android.os.Build
import androidx.annotation.RequiresApi
import com.facebook.internal.Utility
import mx.com.mitedor.atgadapterclient.dto.wishlist.WishListItem
import util.wishlist2.Wishlist
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class WishListMapper : Utility.Mapper<WishListItem, Wishlist> {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun apply(item: WishListItem): Wishlist {
        // Only lastModifiedDate is reformatted; creationDate keeps the text it arrived with.
        return Wishlist(
            item.isDefault,
            item.isSystemCreated,
            formatDate(item.lastModifiedDate),
            item.productsCount,
            item.wishlistId,
            item.wishlistName,
            item.creationDate,
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun formatDate(stringDate: String): String{
        // Only the first ten characters are parsed, as an ISO yyyy-MM-dd date, so any time part is
        // dropped. A shorter string makes subSequence throw, and a non-ISO date makes parse throw.
        val date = LocalDate.parse(stringDate.subSequence(0, 10), DateTimeFormatter.ISO_DATE)
        // The day has no leading zero, and the month abbreviation follows the device's default
        // locale.
        return date.format(DateTimeFormatter.ofPattern("d MMM yyyy"))
    }
}
