package unnamed

/** A page of the home banner: the feature it opens, with the title and text it shows. */
class BannerItem(val type: Int) {
    var title = ""
    var desc = ""
}
