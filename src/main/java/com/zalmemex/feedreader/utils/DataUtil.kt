/*
 * Collects helpers for the feed screens: cleaning HTML titles and summaries, pulling a host name
 * from a link, capping or shuffling article lists, and building fixed intro, share and user-option
 * content. Its main work is turning a feed's publication date string into epoch milliseconds. It
 * tries an ISO-style layout first and then three space-separated layouts in turn, using
 * DateUtil.getMonthNumber for month names. getFeedDate turns that result into a relative-time
 * string. The two notification helpers only read values through PrefUtil and store nothing
 * themselves.
 */
package com.zalmemex.feedreader.utils

import android.content.Context
import android.text.Html
import android.text.format.DateUtils
import com.zalmemex.feedreader.R
import com.zalmemex.feedreader.intro.models.IntroSlider
import com.zalmemex.feedreader.main.model.Feed
import com.zalmemex.feedreader.users.UserOption
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar

class DataUtil {
    companion object {
        /*To Change HTML String into text */
        fun formatTitle(title:String?):CharSequence{
            // Html.fromHtml returns a Spanned, so styling survives as spans; a null title gives an
            // empty string rather than failing.
            if(title!=null)return  Html.fromHtml(title)
            return ""
        }

        /*To retrive Host out of the link */
        @Throws(MalformedURLException::class)
        fun getSource(link:String?):String{
            if(link!=null){
                val url = URL(link)
                return "/ Source: ${url.host.replace("www.","").replace("https://","").replace("http://","")}"
            }
            return ""
        }

        /*To remove , and . from the string */
        private fun formatString(stringToBeFormatted:String):String{
            // Strips the punctuation that date tokens carry, e.g. "02," becomes "02" and "Dec."
            // becomes "Dec", so toInt and the month lookup see bare values.
            return  stringToBeFormatted.replace(",", "").replace(".", "")
        }

        /* To generate Date from the String */
        fun getTimestampFromDate(pubDate: String?):Long{
            // The calendar starts at the current instant, and set() overwrites only the fields it
            // is given. So the milliseconds of the result come from now, and in the ISO branch the
            // seconds do too. The device's default time zone applies.
            val calendar: Calendar = Calendar.getInstance()
            if(pubDate!=null){
                // A "T" followed by 0, 1 or 2 is taken as the date/time separator of an ISO-style
                // value, whose hour starts with one of those digits; this branch has no try, so a
                // malformed value here throws to the caller.
                if(pubDate.contains("T0") || pubDate.contains("T1") || pubDate.contains("T2")){
                    val splitDataList:List<String> = if(pubDate.contains("T0")){
                        pubDate.split("T0")
                    } else if(pubDate.contains("T1")){
                        pubDate.split("T1")
                    } else{
                        pubDate.split("T2")
                    }

                    val date = splitDataList[0]
                    // Skip only the "T" so the first digit of the hour is kept
                    val timestamp = pubDate.substring(date.length + 1)

                    // E.g. "2021-12-02T03:31:00+08:00" splits on "T0" into date "2021-12-02"; the
                    // time part "03:31:00+08:00" is cut at "+" to [03, 31, 00], giving 2 Dec 2021
                    // 03:31 local time with the offset and seconds ignored.
                    val dateList = date.split("-")
                    val timeList = timestamp.split("+")[0].split(":")

                    calendar.set(dateList[0].toInt(),
                        dateList[1].toInt() -1, //Subtracting 1 from monthNumber => since January start with 0
                        dateList[2].toInt(), timeList[0].toInt(),
                        timeList[1].toInt())

                    return  calendar.time.time

                } else{
                    //Thursday, 02 Dec 2021 03:31:00 +0800
                    try {
                        // Weekday-first layout: "Thursday, 02 Dec 2021 03:31:00 +0800" splits into
                        // [Thursday,, 02, Dec, 2021, 03:31:00, +0800], giving year 2021, month
                        // index 11, day 2, 03:31:00; the zone token is never read.
                        val spaceSplits = pubDate.split(" ")
                        val timeSplit = spaceSplits[4].split(":")
                        calendar.set(formatString(spaceSplits[3]).toInt(),
                            DateUtil.getMonthNumber(formatString(spaceSplits[2])).toInt(),
                            formatString(spaceSplits[1]).toInt(), formatString(timeSplit[0]).toInt(),
                            formatString(timeSplit[1]).toInt(), formatString(timeSplit[2]).toInt())
                        return calendar.time.time
                    } catch(e:Exception){}

                    // Any failure above falls through to this month-first layout, including an
                    // unknown month whose empty string makes toInt throw. E.g. "Thu Dec 02, 2021
                    // 03:31" gives day 2 once the comma is stripped, and seconds are set to 0.
                    try {
                        val spaceSplits = pubDate.split(" ")
                        val timeSplit = spaceSplits[4].split(":")
                        calendar.set(formatString(spaceSplits[3]).toInt(),
                            DateUtil.getMonthNumber(formatString(spaceSplits[1])).toInt(),
                            formatString(spaceSplits[2]).toInt(),formatString(timeSplit[0]).toInt(),formatString(timeSplit[1]).toInt(),0)
                        return calendar.time.time
                    } catch(e:Exception){
                        try {
                            //2021-08-01 14:07:47
                            val spaceSplits = pubDate.split(" ")
                            val dateSplit = spaceSplits[0].split("-")
                            val timeSplit = spaceSplits[1].split(":")
                            calendar.set(formatString(dateSplit[0]).toInt(), formatString(dateSplit[1]).toInt()-1, //Subtracting 1 from monthNumber => since January start with 0
                                formatString(dateSplit[2]).toInt(), formatString(timeSplit[0]).toInt(), formatString(timeSplit[1]).toInt(),0)
                            return  calendar.time.time
                        } catch (e:Exception){
                            // When no layout matches, the article is stamped with the current
                            // time, so it reads as brand new.
                            return System.currentTimeMillis()
                        }
                    }
                }
            }
            // A null date gives 0, the epoch, rather than the current time.
            return 0
        }

        /*Format time*/
        fun getFeedDate(pubDate: String?):CharSequence{
            // Counts in whole minutes relative to now, so a timestamp 90 seconds old yields a "1
            // minute ago"-style string, while a null date (0) reads as decades old.
            return DateUtils.getRelativeTimeSpanString(getTimestampFromDate(pubDate),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
        }

        /*Used to retrieve sub list of top 15 articles*/
        fun <T> getTop15(articles: List<T>): List<T>{
            // subList returns a view backed by the input, so later changes to the input show
            // through; lists of 15 or fewer come back as the same object.
            return if(articles.size>15) articles.subList(0,15) else articles
        }

        /*Used Shuffle List*/
        fun<T> shuffle(articles: List<T>): List<T> {
            // shuffled() copies first, so the input order is untouched; the cap is applied after
            // shuffling, giving a random 15 rather than the first 15.
            val shuffledList = articles.shuffled()
            return if(shuffledList.size>15) shuffledList.subList(0,15) else shuffledList
        }

        /*Used to retrieve sub list of top 10 articles*/
        fun <T> getTopArticles(list: List<T>): List<T> {
            // Same capping as getTop15, but at 10.
            return if(list.size>10) list.subList(0,10) else list
        }

        /*Formatting data by removing html tags */
        fun formatData(title:String):String{
            // Html.fromHtml puts U+FFFC object-replacement characters where images stood; turning
            // them into spaces lets trim drop those at the ends.
            return Html.fromHtml(title).toString().replace('\uFFFC', ' ').trim()
        }

        /*Retrieve sublist of top 100 articles*/
        fun<T>getTop100(list: List<T>): List<T> {
            // Same capping as getTop15, but at 100.
            return if(list.size>100) list.subList(0,100) else list
        }

       /*Get the first character of the title*/
        fun getFirstCharacter(title: String): CharSequence = if (title.isEmpty()) "N" else title.substring(0,1)

        /*Generate List of Intro Slider*/
        fun getIntroList():List<IntroSlider>{
            // Slides come back in display order, each pairing a title and text with a raw
            // resource.
            return listOf(
                IntroSlider("Discover","Discover best sources on the Internet to read news, blog or any RSS feeds by topics, #Hashtags, and keywords.", R.raw.feed),
                IntroSlider("Article Summary","Don't have time to read the entire thing? No worries, we use Artificial Intelligence to generate Summary for you.", R.raw.short_news)
            )
        }

        /*Change USER Selected true for all the feed */
        fun changeUserSelectedField(feeds: List<Feed>):List<Feed>{
            // Mutates each Feed in place and returns the same list, so the caller's objects change
            // too.
            for(feed in feeds){
                feed.isUserSelected = true
            }
            return feeds
        }

        /*Generate the child for each feed elements*/
        fun getChildNameFromUrl(rssUrl:String) = rssUrl.replace(":","").replace("/","").replace(".","")

        /*Share Message*/
        fun getShareMessage():String{
            return "Shared from the best RSS Feed reader application which " +
                    "auto generates summary using AI. Download the application now " +
                    "https://play.google.com/store/apps/details?id=com.zalmemex.feedreader"
        }

        /*Retrieve notification boolean value*/
        fun shouldShowNotification(context:Context) = PrefUtil.getBooleanData(context,"should_receive_notification")


        /*To generate the list of User Options*/
        fun getUserOptionsList():ArrayList<UserOption>{
            // A new list is built on each call, so callers may modify it; the four options keep
            // this order.
            val userOptions:ArrayList<UserOption> = arrayListOf()
            userOptions.add(
                UserOption(R.drawable.ic_tos,"Terms of Service","https://newsapp.example/terms-of-service/")
            )
            userOptions.add(
                UserOption(R.drawable.ic_credits,"Credits","https://newsapp.example/credits/")
            )
            userOptions.add(
                UserOption(R.drawable.ic_privacy_policy,"Privacy Policy","https://newsapp.example/privacy-policy/")
            )
            userOptions.add(
                UserOption(R.drawable.ic_contact,"Contact us","https://newsapp.example/contact/")
            )
            return userOptions
        }

        /*Creating 50 mins gap to send the notification */
        fun canISendNotification(context: Context):Boolean{
            val value = PrefUtil.getLongData(context,"timestamp_for_notification")
            // 50 minutes is 60*1000*50 = 3,000,000 ms, so a timestamp stored at t allows sending
            // from t+3,000,000 on. Nothing here writes the timestamp, so the gap holds only if the
            // sender stores it after each notification.
            return (System.currentTimeMillis()-value) >= (60*1000)*(50)
        }
    }
}
