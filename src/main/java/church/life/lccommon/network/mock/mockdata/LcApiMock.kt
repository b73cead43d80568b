/*
 * Builds fixed JSON text for sermon messages, message series and church locations, each as a
 * Kotlin raw string returned from a top-level function. The array builders (getLcMessages,
 * lcSeries, getLcLocations) splice the single-object builders in through string templates, so each
 * object's text goes into the array unchanged. Only lcMessage1 and lcSeries1 take input, and that
 * input changes just ids and a slug; every other value is constant. Nothing is stored between
 * calls, so they can run in any order. Message and series objects use snake_case keys, while
 * location objects use camelCase keys.
 */
package church.life.lccommon.network.mock.mockdata

/**
 * Returns one message object whose id comes from the argument: null gives 2634, and "57" gives 57,
 * written into the JSON as a bare number. toLong() throws NumberFormatException for a non-numeric
 * argument, so callers should pass only digits, with an optional sign, that fit in a Long.
 * series_id and the nested series id stay at 629 whatever the argument. The text is a raw string,
 * so sequences such as \" and \n inside the HTML fields pass to the JSON parser unchanged, and the
 * parser decodes them. Any new text with a dollar sign before a letter would be read as a Kotlin
 * template.
 */
fun lcMessage1(messageId: String? = null) = """{
        "id": ${messageId?.toLong() ?: 2634},
        "title": "Feeling Unworthy of God’s Love",
        "headline": "Have you ever felt unworthy of God’s love? The good news is, we can’t earn His love—it’s freely given! Discover how you’re part of the greatest love story ever told in the Christmas story.",
        "part": 4,
        "length": null,
        "series_id": 629,
        "speaker_id": 98,
        "resources_url": null,
        "platform_id": "f766bb0584f1",
        "youversionlive_id": "49356470",
        "talk_it_over_raw": "\n\n\n\n<h3>Encuentra esta guía en español: <a href=\"https://www.hillside.example/notas/\" target=\"_blank\">www.hillside.example/notas</a> </h3>\n\n<h3> </h3>\n\n<h3><strong>Message Summary</strong></h3>\n\n<p>The Christmas story is the greatest love story of all time. It’s the story about a Father and a Son, a mother and a Son, and the Son and us.</p>\n\n<p>This year, we can experience Jesus’ love for us when we remember and believe that we are the ones He loves.</p>\n\n<h3><strong>Key Scripture</strong></h3>\n\n<p><em>For God so loved the world that he gave his one and only Son, that whoever believes in him shall not perish but have eternal life. For God did not send his Son into the world to condemn the world, but to save the world through him. </em><br>\n<a href=\"https://www.bible.com/bible/111/jhn.3.16-17\" target=\"_blank\">John 3:16-17 NIV</a></p>\n\n<p><em>This is real love—not that we loved God, but that he loved us and sent his Son as a sacrifice to take away our sins.</em><br>\n<a href=\"https://www.bible.com/bible/116/1jn.4.10\" target=\"_blank\">1 John 4:10 NLT</a></p>\n\n<h3><strong>Additional Scriptures</strong></h3>\n\n<ul>\n\t<li><a href=\"https://www.bible.com/bible/114/isa.9.6\" target=\"_blank\">Isaiah 9:6 NKJV</a></li>\n\t<li><a href=\"https://www.bible.com/bible/111/gal.4.4\" target=\"_blank\">Galatians 4:4 NIV</a></li>\n\t<li><a href=\"https://www.bible.com/bible/111/mat.1.21\" target=\"_blank\">Matthew 1:21 NIV</a></li>\n\t<li><a href=\"https://www.bible.com/bible/116/luk.2.34-35\" target=\"_blank\">Luke 2:34-35 NLT</a></li>\n\t<li><a href=\"https://www.bible.com/bible/116/mrk.3.17\" target=\"_blank\">Mark 3:17 NLT</a></li>\n\t<li><a href=\"https://www.bible.com/bible/111/luk.9.54\" target=\"_blank\">Luke 9:54 NIV</a></li>\n</ul>\n\n<h3><strong>Learn More About Advent</strong></h3>\n\n<ul>\n\t<li>\n\t<p>Visit: <a href=\"https://www.go2.example/advent\" target=\"_blank\">www.go2.example/advent</a></p>\n\t</li>\n</ul>\n\n<h3>\n<strong>Start talking.</strong> Find a conversation starter for your group.</h3>\n\n<ul>\n\t<li>Share three ways you experienced joy this past week.</li>\n</ul>\n\n<h3>\n<strong>Start thinking.</strong> Ask a question to get your group thinking.</h3>\n\n<ul>\n\t<li>What is your favorite Christmas memory? How do you see themes of hope, peace, joy, and love in that experience?</li>\n\t<li>Read <strong>John 3:16-17</strong> and <strong>1 John 4:10</strong>. What thoughts or feelings do you have when you hear the word “love”? How do these verses impact your understanding?</li>\n</ul>\n\n<h3>\n<strong>Start sharing.</strong> Choose a question to create openness.</h3>\n\n<ul>\n\t<li>Share about a time when you felt God’s love for you. What was that like, and how did that grow your relationship with Him?</li>\n\t<li>How easy or difficult is it for you to receive Jesus’ love? How can you intentionally focus on Him this Christmas?</li>\n</ul>\n\n<h3>\n<strong>Start praying.</strong> Be bold and pray with power. </h3>\n\n<p style=\"margin-left:40px\"><em>Father, thank You for loving us so much that You sent Jesus to restore our relationship with You. This Christmas, we celebrate the hope, peace, joy, and love we find by knowing You. Help us to share Your goodness with everyone we meet. In Jesus’ name, amen.</em></p>\n\n<h3>\n<strong>Start doing.</strong> Commit to a step and live it out this week.</h3>\n\n<ul>\n\t<li>Spend time reflecting on the ways you’ve experienced Jesus’ love. How can you share that love with the people around you this Christmas?</li>\n\t<li>Start the Bible Plan <em>The Christmas Story</em> using Plans With Friends: <a href=\"https://www.bible.com/reading-plans/49-the-christmas-story\" target=\"_blank\">www.go2.example/christmas24</a>\n</li>\n\t<li>Consider how you could love others by serving on the weekend<br>\n\t(<a href=\"https://www.hillside.example/serving/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/serving</a>) or with a Local Mission Partner<br>\n\t(<a href=\"https://www.hillside.example/missions/local-partners/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/localmissions</a>). </li>\n</ul>\n<hr><p><em>Find this in our <a href=\"https://www.hillside.example/app/\">app</a>. Open the app, choose this message, then tap “Talk It Over.”</em></p><p><em>Get this in your inbox. Visit <a href=\"http://info.hillside.example/talkitover\">info.hillside.example/talkitover</a></em></p><p><em>Whoever finds God, finds life. More of God’s truth all week long at <a href=\"https://finds.hillside.example/\">finds.hillside.example</a></em></p>",
        "talk_it_over_formatted": "<h3>Encuentra esta guía en español: <a href=\"https://www.hillside.example/notas/\" target=\"_blank\">www.hillside.example/notas</a> </h3>\n\n<h3> </h3>\n\n<h3><strong>Message Summary</strong></h3>\n\n<p>The Christmas story is the greatest love story of all time. It’s the story about a Father and a Son, a mother and a Son, and the Son and us.</p>\n\n<p>This year, we can experience Jesus’ love for us when we remember and believe that we are the ones He loves.</p>\n\n<h3><strong>Key Scripture</strong></h3>\n\n<p><em>For God so loved the world that he gave his one and only Son, that whoever believes in him shall not perish but have eternal life. For God did not send his Son into the world to condemn the world, but to save the world through him. </em><br>\n<a href=\"https://www.bible.com/bible/111/jhn.3.16-17\" target=\"_blank\">John 3:16-17 NIV</a></p>\n\n<p><em>This is real love—not that we loved God, but that he loved us and sent his Son as a sacrifice to take away our sins.</em><br>\n<a href=\"https://www.bible.com/bible/116/1jn.4.10\" target=\"_blank\">1 John 4:10 NLT</a></p>\n\n<h3><strong>Additional Scriptures</strong></h3>\n\n<ul>\n    <li><a href=\"https://www.bible.com/bible/114/isa.9.6\" target=\"_blank\">Isaiah 9:6 NKJV</a></li>\n    <li><a href=\"https://www.bible.com/bible/111/gal.4.4\" target=\"_blank\">Galatians 4:4 NIV</a></li>\n    <li><a href=\"https://www.bible.com/bible/111/mat.1.21\" target=\"_blank\">Matthew 1:21 NIV</a></li>\n    <li><a href=\"https://www.bible.com/bible/116/luk.2.34-35\" target=\"_blank\">Luke 2:34-35 NLT</a></li>\n    <li><a href=\"https://www.bible.com/bible/116/mrk.3.17\" target=\"_blank\">Mark 3:17 NLT</a></li>\n    <li><a href=\"https://www.bible.com/bible/111/luk.9.54\" target=\"_blank\">Luke 9:54 NIV</a></li>\n</ul>\n\n<h3><strong>Learn More About Advent</strong></h3>\n\n<ul>\n    <li>\n    <p>Visit: <a href=\"https://www.go2.example/advent\" target=\"_blank\">www.go2.example/advent</a></p>\n    </li>\n</ul>\n\n<h3>\n<strong>Start talking.</strong> Find a conversation starter for your group.</h3>\n\n<ul>\n    <li>Share three ways you experienced joy this past week.</li>\n</ul>\n\n<h3>\n<strong>Start thinking.</strong> Ask a question to get your group thinking.</h3>\n\n<ul>\n    <li>What is your favorite Christmas memory? How do you see themes of hope, peace, joy, and love in that experience?</li>\n    <li>Read <strong>John 3:16-17</strong> and <strong>1 John 4:10</strong>. What thoughts or feelings do you have when you hear the word “love”? How do these verses impact your understanding?</li>\n</ul>\n\n<h3>\n<strong>Start sharing.</strong> Choose a question to create openness.</h3>\n\n<ul>\n    <li>Share about a time when you felt God’s love for you. What was that like, and how did that grow your relationship with Him?</li>\n    <li>How easy or difficult is it for you to receive Jesus’ love? How can you intentionally focus on Him this Christmas?</li>\n</ul>\n\n<h3>\n<strong>Start praying.</strong> Be bold and pray with power. </h3>\n\n<p style=\"margin-left:40px\"><em>Father, thank You for loving us so much that You sent Jesus to restore our relationship with You. This Christmas, we celebrate the hope, peace, joy, and love we find by knowing You. Help us to share Your goodness with everyone we meet. In Jesus’ name, amen.</em></p>\n\n<h3>\n<strong>Start doing.</strong> Commit to a step and live it out this week.</h3>\n\n<ul>\n    <li>Spend time reflecting on the ways you’ve experienced Jesus’ love. How can you share that love with the people around you this Christmas?</li>\n    <li>Start the Bible Plan <em>The Christmas Story</em> using Plans With Friends: <a href=\"https://www.bible.com/reading-plans/49-the-christmas-story\" target=\"_blank\">www.go2.example/christmas24</a>\n</li>\n    <li>Consider how you could love others by serving on the weekend<br>\n    (<a href=\"https://www.hillside.example/serving/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/serving</a>) or with a Local Mission Partner<br>\n    (<a href=\"https://www.hillside.example/missions/local-partners/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/localmissions</a>). </li>\n</ul>\n\n<p><hr><p><em>Find this in our <a href=\"https://www.hillside.example/app/\">app</a>. Open the app, choose this message, then tap “Talk It Over.”</em></p><p><em>Get this in your inbox. Visit <a href=\"http://info.hillside.example/talkitover\">info.hillside.example/talkitover</a></em></p><p><em>Whoever finds God, finds life. More of God’s truth all week long at <a href=\"https://finds.hillside.example/\">finds.hillside.example</a></em></p></p>\n",
        "updated_at": "2024-12-22T07:30:06.597-06:00",
        "slug": "feeling-unworthy-of-gods-love",
        "simplecast_id": "92edd223-df7e-4f2b-827a-26a0157b7551",
        "youtube_id": "t9clyOmlKgQ",
        "date_released": "2024-12-22",
        "shareable_url": "https://www.hillside.example/media/messages/the-arrival/feeling-unworthy-of-gods-love/",
        "formats": [
            {
                "name": "streaming_video",
                "url": "https://p.hillside.example/sermon/the-arrival/feeling-unworthy-of-gods-love_,240p,1080p,720p,480p,144p,master.m3u8?subtitles=eng",
                "content_type": "application/x-mpegurl"
            },
            {
                "name": "streaming_audio",
                "url": "https://p.hillside.example/sermon/the-arrival/feeling-unworthy-of-gods-love_audio.m3u8",
                "content_type": "application/x-mpegurl"
            },
            {
                "name": "download_video",
                "url": "https://d.hillside.example/sermon/the-arrival/feeling-unworthy-of-gods-love_720p.mp4",
                "content_type": "video/mp4"
            },
            {
                "name": "download_audio",
                "url": "https://d.hillside.example/sermon/the-arrival/feeling-unworthy-of-gods-love_audio.mp4",
                "content_type": "audio/mpeg"
            },
            {
                "name": "thumbnail",
                "url": "https://assets.hillside.example/uploads/message/2634/thumbnail_image/c1e5ad8c-bc1d-4d1c-9840-2813a0a02f7b.jpg?w=854",
                "content_type": "image/jpeg"
            }
        ],
        "duration": 0,
        "magnolia_media_item_id": "ed5b85e6-1681-4051-a58e-b7c61798c3a2",
        "series": {
            "id": 629,
            "title": "The Arrival",
            "description_small": "In a world desperate for hope, a light broke through the darkness. Love stepped in. Jesus changed everything—including the life that's possible for us. This December, let’s come together to celebrate The Arrival.",
            "description_medium": "In a world desperate for hope, a light broke through the darkness. Love stepped in. Jesus changed everything—including the life that's possible for us. This December, let’s come together to celebrate The Arrival.",
            "headline": "In a world desperate for hope, a light broke through the darkness. Love stepped in. Jesus changed everything—including the life that's possible for us. This December, let’s come together to celebrate The Arrival.",
            "tagline": "Hope has come.",
            "quote": null,
            "quote_cite": null,
            "hashtag": null,
            "slug": "the-arrival",
            "parts": 4,
            "promo": null,
            "promo_url": null,
            "viewable": true,
            "logo": "/logos/original/missing.png",
            "series_teaser_image": "/series_teaser_images/original/missing.png",
            "series_teaser_video": "/series_teaser_videos/original/missing.png",
            "open_url": "https://open.hillside.example/resources/6315-the-arrival",
            "resources_url": "https://www.bible.com/reading-plans/49-the-christmas-story",
            "additional_resource_url": "https://www.hillside.example/locations/",
            "additional_resource_label": "Attend Hillside Fellowship",
            "lifegroups_resource_url": "https://www.hillside.example/lifegroups/",
            "hubspot_form_id": null,
            "updated_at": "2024-12-22T07:30:06.616-06:00",
            "start_date": "2024-11-27",
            "end_date": "2024-12-31",
            "type": "Sermon",
            "shareable_url": "https://www.hillside.example/media/messages/the-arrival/",
            "resource_pdf_url": null,
            "tags": [
                "Spiritual Direction",
                "Well Being",
                "Encouragement"
            ],
            "images": [
                {
                    "ratio": 1.0,
                    "name": "album",
                    "url": "https://assets.hillside.example/uploads/series/629/album_image/4cbf9870-37df-48ac-8882-4fdadd29b9e2.jpg"
                },
                {
                    "ratio": 1.33,
                    "name": "landscape",
                    "url": "https://assets.hillside.example/uploads/series/629/landscape_image/85025a74-c788-444f-afd0-392dd471340d.jpg"
                },
                {
                    "ratio": 1.77,
                    "name": "cinema",
                    "url": "https://assets.hillside.example/uploads/series/629/cinema_image/523e1d78-88aa-4096-9725-4de4a7028e1e.jpg"
                },
                {
                    "ratio": 4.41,
                    "name": "super_hero",
                    "url": "https://assets.hillside.example/uploads/series/629/super_hero_image/cdd938ce-e3a9-488e-9fab-33f6d9abd089.jpg"
                }
            ]
        }
    }"""

/**
 * Returns a second message object with no parameters, fixed at id 2635 and series_id 632, and its
 * embedded series has the matching id 632. The raw string opens with a newline and indentation
 * before the brace; JSON allows whitespace around a value, so a parser still reads one object.
 * Like lcMessage1, its HTML fields hold escaped quotes and \n sequences that only the JSON parser
 * decodes. The two HTML fields differ slightly in whitespace and closing markup, so a test that
 * compares them should not expect identical text.
 */
fun getLcMessage2() = """
    {
        "id": 2635,
        "title": "Let Go of What’s Holding You Back",
        "headline": "We all have something we wish would change—a situation, a relationship, or something about ourselves. While it may not happen overnight, meaningful change starts with a single step. Let’s learn how to take that step together.",
        "part": 1,
        "length": null,
        "series_id": 632,
        "speaker_id": 20,
        "resources_url": null,
        "platform_id": "41690f54409b",
        "youversionlive_id": "49364466",
        "talk_it_over_raw": "\n\n\n\n<h3> </h3>\n\n<h3><strong>Message Summary</strong></h3>\n\n<p>At the beginning of each year, people around the world make New Year’s resolutions and goals for how they want to make changes to their lives. But change is hard. With Jesus as our Source of strength, we’re able to start now, let go, and get going in the direction He’s calling us live.</p>\n\n<h3><strong>Key Scripture</strong></h3>\n\n<p><em>As Jesus walked beside the Sea of Galilee, he saw Simon and his brother Andrew casting a net into the lake, for they were fishermen. “Come, follow me,” Jesus said, “and I will send you out to fish for people.” At once they left their nets and followed him.</em><br>\n<a href=\"https://www.bible.com/bible/111/mrk.1.16-18\" target=\"_blank\">Mark 1:16-18 NIV</a></p>\n\n<h3><strong>Additional Scriptures</strong></h3>\n\n<ul>\n\t<li><a href=\"https://www.bible.com/bible/111/heb.12.1\" target=\"_blank\">Hebrews 12:1 NIV</a></li>\n\t<li><a href=\"https://www.bible.com/bible/111/luk.9.23\" target=\"_blank\">Luke 9:23 NIV</a></li>\n\t<li><a href=\"https://www.bible.com/bible/59/mrk.1.17\" target=\"_blank\">Mark 1:17 ESV</a></li>\n</ul>\n\n<h3>\n<strong>Start talking.</strong> Find a conversation starter for your group.</h3>\n\n<ul>\n\t<li>Are you someone who makes New Year’s resolutions? Why or why not?</li>\n</ul>\n\n<h3>\n<strong>Start thinking.</strong> Ask a question to get your group thinking.</h3>\n\n<ul>\n\t<li>What are some common obstacles people face when they make New Year’s resolutions? What are some ways of overcoming those barriers?</li>\n\t<li>Read <strong>Mark 1:16-18</strong>. What stands out to you about the way Simon and Andrew responded to Jesus? How do you think you would respond in their situation?</li>\n</ul>\n\n<h3>\n<strong>Start sharing.</strong> Choose a question to create openness.</h3>\n\n<ul>\n\t<li>Following Jesus is a one-time decision with a daily commitment. What are some practical ways you can commit to Jesus every day this year?</li>\n\t<li>Share something you’re hoping to change this year. How can you focus on God and allow Him to be your source of strength as you make progress toward this goal?</li>\n</ul>\n\n<h3>\n<strong>Start praying.</strong> Be bold and pray with power. </h3>\n\n<p style=\"margin-left:40px\"><em>Father, thank You for being the power that makes lasting change in our lives. We want to follow You every day—this year, and always. Please show us where You’re calling us to live more in alignment with You. In Jesus’ name, amen.</em></p>\n\n<h3>\n<strong>Start doing.</strong> Commit to a step and live it out this week.</h3>\n\n<ul>\n\t<li>As you consider any goals you have for 2025, decide how you’ll surrender to Jesus' way of living.</li>\n\t<li>Start the Bible Plan <em>New Life in Christ</em> using Plans With Friends: <a href=\"https://www.bible.com/reading-plans/16851-new-life-in-christ\" target=\"_blank\">www.go2.example/atonce</a>\n</li>\n\t<li>Consider how you could love others by serving on the weekend<br>\n\t(<a href=\"https://www.hillside.example/serving/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/serving</a>) or with a Local Mission Partner<br>\n\t(<a href=\"https://www.hillside.example/missions/local-partners/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/localmissions</a>). </li>\n</ul>\n<hr><p><em>Find this in our <a href=\"https://www.hillside.example/app/\">app</a>. Open the app, choose this message, then tap “Talk It Over.”</em></p><p><em>Get this in your inbox. Visit <a href=\"http://info.hillside.example/talkitover\">info.hillside.example/talkitover</a></em></p><p><em>Whoever finds God, finds life. More of God’s truth all week long at <a href=\"https://finds.hillside.example/\">finds.hillside.example</a></em></p>",
        "talk_it_over_formatted": "<h3> </h3>\n\n<h3><strong>Message Summary</strong></h3>\n\n<p>At the beginning of each year, people around the world make New Year’s resolutions and goals for how they want to make changes to their lives. But change is hard. With Jesus as our Source of strength, we’re able to start now, let go, and get going in the direction He’s calling us live.</p>\n\n<h3><strong>Key Scripture</strong></h3>\n\n<p><em>As Jesus walked beside the Sea of Galilee, he saw Simon and his brother Andrew casting a net into the lake, for they were fishermen. “Come, follow me,” Jesus said, “and I will send you out to fish for people.” At once they left their nets and followed him.</em><br>\n<a href=\"https://www.bible.com/bible/111/mrk.1.16-18\" target=\"_blank\">Mark 1:16-18 NIV</a></p>\n\n<h3><strong>Additional Scriptures</strong></h3>\n\n<ul>\n    <li><a href=\"https://www.bible.com/bible/111/heb.12.1\" target=\"_blank\">Hebrews 12:1 NIV</a></li>\n    <li><a href=\"https://www.bible.com/bible/111/luk.9.23\" target=\"_blank\">Luke 9:23 NIV</a></li>\n    <li><a href=\"https://www.bible.com/bible/59/mrk.1.17\" target=\"_blank\">Mark 1:17 ESV</a></li>\n</ul>\n\n<h3>\n<strong>Start talking.</strong> Find a conversation starter for your group.</h3>\n\n<ul>\n    <li>Are you someone who makes New Year’s resolutions? Why or why not?</li>\n</ul>\n\n<h3>\n<strong>Start thinking.</strong> Ask a question to get your group thinking.</h3>\n\n<ul>\n    <li>What are some common obstacles people face when they make New Year’s resolutions? What are some ways of overcoming those barriers?</li>\n    <li>Read <strong>Mark 1:16-18</strong>. What stands out to you about the way Simon and Andrew responded to Jesus? How do you think you would respond in their situation?</li>\n</ul>\n\n<h3>\n<strong>Start sharing.</strong> Choose a question to create openness.</h3>\n\n<ul>\n    <li>Following Jesus is a one-time decision with a daily commitment. What are some practical ways you can commit to Jesus every day this year?</li>\n    <li>Share something you’re hoping to change this year. How can you focus on God and allow Him to be your source of strength as you make progress toward this goal?</li>\n</ul>\n\n<h3>\n<strong>Start praying.</strong> Be bold and pray with power. </h3>\n\n<p style=\"margin-left:40px\"><em>Father, thank You for being the power that makes lasting change in our lives. We want to follow You every day—this year, and always. Please show us where You’re calling us to live more in alignment with You. In Jesus’ name, amen.</em></p>\n\n<h3>\n<strong>Start doing.</strong> Commit to a step and live it out this week.</h3>\n\n<ul>\n    <li>As you consider any goals you have for 2025, decide how you’ll surrender to Jesus' way of living.</li>\n    <li>Start the Bible Plan <em>New Life in Christ</em> using Plans With Friends: <a href=\"https://www.bible.com/reading-plans/16851-new-life-in-christ\" target=\"_blank\">www.go2.example/atonce</a>\n</li>\n    <li>Consider how you could love others by serving on the weekend<br>\n    (<a href=\"https://www.hillside.example/serving/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/serving</a>) or with a Local Mission Partner<br>\n    (<a href=\"https://www.hillside.example/missions/local-partners/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/localmissions</a>). </li>\n</ul>\n\n<p><hr><p><em>Find this in our <a href=\"https://www.hillside.example/app/\">app</a>. Open the app, choose this message, then tap “Talk It Over.”</em></p><p><em>Get this in your inbox. Visit <a href=\"http://info.hillside.example/talkitover\">info.hillside.example/talkitover</a></em></p><p><em>Whoever finds God, finds life. More of God’s truth all week long at <a href=\"https://finds.hillside.example/\">finds.hillside.example</a></em></p></p>\n",
        "updated_at": "2024-12-29T07:30:06.205-06:00",
        "slug": "let-go-of-whats-holding-you-back",
        "simplecast_id": "a94e8ce5-6639-406b-b62c-e956f5026850",
        "youtube_id": "1Ev2fpmIrRI",
        "date_released": "2024-12-29",
        "shareable_url": "https://www.hillside.example/media/messages/at-once/let-go-of-whats-holding-you-back/",
        "formats": [
            {
                "name": "streaming_video",
                "url": "https://p.hillside.example/sermon/at-once/let-go-of-whats-holding-you-back_,240p,1080p,720p,480p,144p,master.m3u8?subtitles=eng",
                "content_type": "application/x-mpegurl"
            },
            {
                "name": "streaming_audio",
                "url": "https://p.hillside.example/sermon/at-once/let-go-of-whats-holding-you-back_audio.m3u8",
                "content_type": "application/x-mpegurl"
            },
            {
                "name": "download_video",
                "url": "https://d.hillside.example/sermon/at-once/let-go-of-whats-holding-you-back_720p.mp4",
                "content_type": "video/mp4"
            },
            {
                "name": "download_audio",
                "url": "https://d.hillside.example/sermon/at-once/let-go-of-whats-holding-you-back_audio.mp4",
                "content_type": "audio/mpeg"
            },
            {
                "name": "thumbnail",
                "url": "https://assets.hillside.example/uploads/message/2635/thumbnail_image/e0674c0b-65b1-4ee9-a558-b2e5920b5a10.jpg?w=854",
                "content_type": "image/jpeg"
            }
        ],
        "duration": 0,
        "magnolia_media_item_id": "a1c8308a-e609-4a71-b7d4-16f561bf06e3",
        "series": {
            "id": 632,
            "title": "At Once",
            "description_small": "We all have something we wish would change—a situation, a relationship, or something about ourselves. While it may not happen overnight, meaningful change starts with a single step. Let’s learn how to take that step together. ",
            "description_medium": "We all have something we wish would change—a situation, a relationship, or something about ourselves. While it may not happen overnight, meaningful change starts with a single step. Let’s learn how to take that step together. ",
            "headline": "We all have something we wish would change—a situation, a relationship, or something about ourselves. While it may not happen overnight, meaningful change starts with a single step. Let’s learn how to take that step together. ",
            "tagline": "Change starts now.",
            "quote": null,
            "quote_cite": null,
            "hashtag": null,
            "slug": "at-once",
            "parts": 1,
            "promo": null,
            "promo_url": null,
            "viewable": true,
            "logo": "/logos/original/missing.png",
            "series_teaser_image": "/series_teaser_images/original/missing.png",
            "series_teaser_video": "/series_teaser_videos/original/missing.png",
            "open_url": "https://open.hillside.example/resources/6322-at-once",
            "resources_url": "https://www.bible.com/reading-plans/16851-new-life-in-christ",
            "additional_resource_url": "https://www.hillside.example/locations/",
            "additional_resource_label": "Attend Hillside Fellowship",
            "lifegroups_resource_url": "https://www.hillside.example/lifegroups/",
            "hubspot_form_id": null,
            "updated_at": "2024-12-29T07:30:06.215-06:00",
            "start_date": "2024-12-25",
            "end_date": "2024-12-31",
            "type": "Sermon",
            "shareable_url": "https://www.hillside.example/media/messages/at-once/",
            "resource_pdf_url": null,
            "tags": [
                "Spiritual Growth",
                "Identity",
                "Personal Growth"
            ],
            "images": [
                {
                    "ratio": 1.0,
                    "name": "album",
                    "url": "https://assets.hillside.example/uploads/series/632/album_image/e48d9f1b-6055-41ad-8921-09d69e42c244.jpg"
                },
                {
                    "ratio": 1.33,
                    "name": "landscape",
                    "url": "https://assets.hillside.example/uploads/series/632/landscape_image/6efb73f9-8695-41aa-a308-2ccdad5e4137.jpg"
                },
                {
                    "ratio": 1.77,
                    "name": "cinema",
                    "url": "https://assets.hillside.example/uploads/series/632/cinema_image/811b0145-40ea-485d-aca7-5eb0966e7411.jpg"
                },
                {
                    "ratio": 4.41,
                    "name": "super_hero",
                    "url": "https://assets.hillside.example/uploads/series/632/super_hero_image/f3960722-3625-4f78-8038-4515a6cf5d4a.jpg"
                }
            ]
        }
    }"""

/**
 * Concatenates the two message objects into a two-element JSON array. The comma between the
 * templates is the only separator, so adding an element means adding both a template and a comma.
 * lcMessage1 is called with no argument, so element 0 always has id 2634 and element 1 has id
 * 2635. A test that checks ids by position depends on this order. Because lcMessage1() uses its
 * default, this call cannot reach the toLong() failure path.
 */
fun getLcMessages() = """[
    ${lcMessage1()},
    ${getLcMessage2()}
]"""

// A numeric argument becomes the series id; any other non-null value is used as the slug.
fun lcSeries1(seriesId: String? = null) =
    """{
        "id": ${seriesId?.toIntOrNull() ?: "127"},
        "title": "At Once",
        "description_small": "We all have something we wish would change—a situation, a relationship, or something about ourselves. While it may not happen overnight, meaningful change starts with a single step. Let’s learn how to take that step together. ",
        "description_medium": "We all have something we wish would change—a situation, a relationship, or something about ourselves. While it may not happen overnight, meaningful change starts with a single step. Let’s learn how to take that step together. ",
        "headline": "We all have something we wish would change—a situation, a relationship, or something about ourselves. While it may not happen overnight, meaningful change starts with a single step. Let’s learn how to take that step together. ",
        "tagline": "Change starts now.",
        "quote": null,
        "quote_cite": null,
        "hashtag": null,
        "slug": "${if (seriesId?.toIntOrNull() != null || seriesId == null) "at-once" else seriesId}",
        "parts": 1,
        "promo": null,
        "promo_url": null,
        "viewable": true,
        "logo": "/logos/original/missing.png",
        "series_teaser_image": "/series_teaser_images/original/missing.png",
        "series_teaser_video": "/series_teaser_videos/original/missing.png",
        "open_url": "https://open.hillside.example/resources/6322-at-once",
        "resources_url": "https://www.bible.com/reading-plans/16851-new-life-in-christ",
        "additional_resource_url": "https://www.hillside.example/locations/",
        "additional_resource_label": "Attend Hillside Fellowship",
        "lifegroups_resource_url": "https://www.hillside.example/lifegroups/",
        "hubspot_form_id": null,
        "updated_at": "2024-12-29T07:30:06.215-06:00",
        "start_date": "2024-12-25",
        "end_date": "2024-12-31",
        "type": "Sermon",
        "shareable_url": "https://www.hillside.example/media/messages/at-once/",
        "resource_pdf_url": null,
        "tags": [
            "Spiritual Growth",
            "Identity",
            "Personal Growth"
        ],
        "images": [
            {
                "ratio": 1.0,
                "name": "album",
                "url": "https://assets.hillside.example/uploads/series/632/album_image/e48d9f1b-6055-41ad-8921-09d69e42c244.jpg"
            },
            {
                "ratio": 1.33,
                "name": "landscape",
                "url": "https://assets.hillside.example/uploads/series/632/landscape_image/6efb73f9-8695-41aa-a308-2ccdad5e4137.jpg"
            },
            {
                "ratio": 1.77,
                "name": "cinema",
                "url": "https://assets.hillside.example/uploads/series/632/cinema_image/811b0145-40ea-485d-aca7-5eb0966e7411.jpg"
            },
            {
                "ratio": 4.41,
                "name": "super_hero",
                "url": "https://assets.hillside.example/uploads/series/632/super_hero_image/f3960722-3625-4f78-8038-4515a6cf5d4a.jpg"
            }
        ],
        "messages": [
            {
                "id": 2635,
                "title": "Why Am I So Lonely?",
                "headline": "We all have something we wish would change—a situation, a relationship, or something about ourselves. While it may not happen overnight, meaningful change starts with a single step. Let’s learn how to take that step together.",
                "part": 1,
                "length": null,
                "series_id": ${seriesId?.toIntOrNull() ?: "127"},
                "speaker_id": 20,
                "resources_url": null,
                "platform_id": "41690f54409b",
                "youversionlive_id": "49364466",
                "talk_it_over_raw": "\n\n\n\n<h3> </h3>\n\n<h3><strong>Message Summary</strong></h3>\n\n<p>At the beginning of each year, people around the world make New Year’s resolutions and goals for how they want to make changes to their lives. But change is hard. With Jesus as our Source of strength, we’re able to start now, let go, and get going in the direction He’s calling us live.</p>\n\n<h3><strong>Key Scripture</strong></h3>\n\n<p><em>As Jesus walked beside the Sea of Galilee, he saw Simon and his brother Andrew casting a net into the lake, for they were fishermen. “Come, follow me,” Jesus said, “and I will send you out to fish for people.” At once they left their nets and followed him.</em><br>\n<a href=\"https://www.bible.com/bible/111/mrk.1.16-18\" target=\"_blank\">Mark 1:16-18 NIV</a></p>\n\n<h3><strong>Additional Scriptures</strong></h3>\n\n<ul>\n\t<li><a href=\"https://www.bible.com/bible/111/heb.12.1\" target=\"_blank\">Hebrews 12:1 NIV</a></li>\n\t<li><a href=\"https://www.bible.com/bible/111/luk.9.23\" target=\"_blank\">Luke 9:23 NIV</a></li>\n\t<li><a href=\"https://www.bible.com/bible/59/mrk.1.17\" target=\"_blank\">Mark 1:17 ESV</a></li>\n</ul>\n\n<h3>\n<strong>Start talking.</strong> Find a conversation starter for your group.</h3>\n\n<ul>\n\t<li>Are you someone who makes New Year’s resolutions? Why or why not?</li>\n</ul>\n\n<h3>\n<strong>Start thinking.</strong> Ask a question to get your group thinking.</h3>\n\n<ul>\n\t<li>What are some common obstacles people face when they make New Year’s resolutions? What are some ways of overcoming those barriers?</li>\n\t<li>Read <strong>Mark 1:16-18</strong>. What stands out to you about the way Simon and Andrew responded to Jesus? How do you think you would respond in their situation?</li>\n</ul>\n\n<h3>\n<strong>Start sharing.</strong> Choose a question to create openness.</h3>\n\n<ul>\n\t<li>Following Jesus is a one-time decision with a daily commitment. What are some practical ways you can commit to Jesus every day this year?</li>\n\t<li>Share something you’re hoping to change this year. How can you focus on God and allow Him to be your source of strength as you make progress toward this goal?</li>\n</ul>\n\n<h3>\n<strong>Start praying.</strong> Be bold and pray with power. </h3>\n\n<p style=\"margin-left:40px\"><em>Father, thank You for being the power that makes lasting change in our lives. We want to follow You every day—this year, and always. Please show us where You’re calling us to live more in alignment with You. In Jesus’ name, amen.</em></p>\n\n<h3>\n<strong>Start doing.</strong> Commit to a step and live it out this week.</h3>\n\n<ul>\n\t<li>As you consider any goals you have for 2025, decide how you’ll surrender to Jesus' way of living.</li>\n\t<li>Start the Bible Plan <em>New Life in Christ</em> using Plans With Friends: <a href=\"https://www.bible.com/reading-plans/16851-new-life-in-christ\" target=\"_blank\">www.go2.example/atonce</a>\n</li>\n\t<li>Consider how you could love others by serving on the weekend<br>\n\t(<a href=\"https://www.hillside.example/serving/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/serving</a>) or with a Local Mission Partner<br>\n\t(<a href=\"https://www.hillside.example/missions/local-partners/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/localmissions</a>). </li>\n</ul>\n<hr><p><em>Find this in our <a href=\"https://www.hillside.example/app/\">app</a>. Open the app, choose this message, then tap “Talk It Over.”</em></p><p><em>Get this in your inbox. Visit <a href=\"http://info.hillside.example/talkitover\">info.hillside.example/talkitover</a></em></p><p><em>Whoever finds God, finds life. More of God’s truth all week long at <a href=\"https://finds.hillside.example/\">finds.hillside.example</a></em></p>",
                "talk_it_over_formatted": "<h3> </h3>\n\n<h3><strong>Message Summary</strong></h3>\n\n<p>At the beginning of each year, people around the world make New Year’s resolutions and goals for how they want to make changes to their lives. But change is hard. With Jesus as our Source of strength, we’re able to start now, let go, and get going in the direction He’s calling us live.</p>\n\n<h3><strong>Key Scripture</strong></h3>\n\n<p><em>As Jesus walked beside the Sea of Galilee, he saw Simon and his brother Andrew casting a net into the lake, for they were fishermen. “Come, follow me,” Jesus said, “and I will send you out to fish for people.” At once they left their nets and followed him.</em><br>\n<a href=\"https://www.bible.com/bible/111/mrk.1.16-18\" target=\"_blank\">Mark 1:16-18 NIV</a></p>\n\n<h3><strong>Additional Scriptures</strong></h3>\n\n<ul>\n    <li><a href=\"https://www.bible.com/bible/111/heb.12.1\" target=\"_blank\">Hebrews 12:1 NIV</a></li>\n    <li><a href=\"https://www.bible.com/bible/111/luk.9.23\" target=\"_blank\">Luke 9:23 NIV</a></li>\n    <li><a href=\"https://www.bible.com/bible/59/mrk.1.17\" target=\"_blank\">Mark 1:17 ESV</a></li>\n</ul>\n\n<h3>\n<strong>Start talking.</strong> Find a conversation starter for your group.</h3>\n\n<ul>\n    <li>Are you someone who makes New Year’s resolutions? Why or why not?</li>\n</ul>\n\n<h3>\n<strong>Start thinking.</strong> Ask a question to get your group thinking.</h3>\n\n<ul>\n    <li>What are some common obstacles people face when they make New Year’s resolutions? What are some ways of overcoming those barriers?</li>\n    <li>Read <strong>Mark 1:16-18</strong>. What stands out to you about the way Simon and Andrew responded to Jesus? How do you think you would respond in their situation?</li>\n</ul>\n\n<h3>\n<strong>Start sharing.</strong> Choose a question to create openness.</h3>\n\n<ul>\n    <li>Following Jesus is a one-time decision with a daily commitment. What are some practical ways you can commit to Jesus every day this year?</li>\n    <li>Share something you’re hoping to change this year. How can you focus on God and allow Him to be your source of strength as you make progress toward this goal?</li>\n</ul>\n\n<h3>\n<strong>Start praying.</strong> Be bold and pray with power. </h3>\n\n<p style=\"margin-left:40px\"><em>Father, thank You for being the power that makes lasting change in our lives. We want to follow You every day—this year, and always. Please show us where You’re calling us to live more in alignment with You. In Jesus’ name, amen.</em></p>\n\n<h3>\n<strong>Start doing.</strong> Commit to a step and live it out this week.</h3>\n\n<ul>\n    <li>As you consider any goals you have for 2025, decide how you’ll surrender to Jesus' way of living.</li>\n    <li>Start the Bible Plan <em>New Life in Christ</em> using Plans With Friends: <a href=\"https://www.bible.com/reading-plans/16851-new-life-in-christ\" target=\"_blank\">www.go2.example/atonce</a>\n</li>\n    <li>Consider how you could love others by serving on the weekend<br>\n    (<a href=\"https://www.hillside.example/serving/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/serving</a>) or with a Local Mission Partner<br>\n    (<a href=\"https://www.hillside.example/missions/local-partners/?__hstc=HSTC_PLACEHOLDER&amp;__hssc=HSSC_PLACEHOLDER&amp;__hsfp=HSFP_PLACEHOLDER\" target=\"_blank\">www.hillside.example/localmissions</a>). </li>\n</ul>\n\n<p><hr><p><em>Find this in our <a href=\"https://www.hillside.example/app/\">app</a>. Open the app, choose this message, then tap “Talk It Over.”</em></p><p><em>Get this in your inbox. Visit <a href=\"http://info.hillside.example/talkitover\">info.hillside.example/talkitover</a></em></p><p><em>Whoever finds God, finds life. More of God’s truth all week long at <a href=\"https://finds.hillside.example/\">finds.hillside.example</a></em></p></p>\n",
                "updated_at": "2024-12-29T07:30:06.205-06:00",
                "slug": "let-go-of-whats-holding-you-back",
                "simplecast_id": "a94e8ce5-6639-406b-b62c-e956f5026850",
                "youtube_id": "1Ev2fpmIrRI",
                "date_released": "2024-12-29",
                "shareable_url": "https://www.hillside.example/media/messages/at-once/let-go-of-whats-holding-you-back/",
                "formats": [
                    {
                        "name": "streaming_video",
                        "url": "https://p.hillside.example/sermon/at-once/let-go-of-whats-holding-you-back_,240p,1080p,720p,480p,144p,master.m3u8?subtitles=eng",
                        "content_type": "application/x-mpegurl"
                    },
                    {
                        "name": "streaming_audio",
                        "url": "https://p.hillside.example/sermon/at-once/let-go-of-whats-holding-you-back_audio.m3u8",
                        "content_type": "application/x-mpegurl"
                    },
                    {
                        "name": "download_video",
                        "url": "https://d.hillside.example/sermon/at-once/let-go-of-whats-holding-you-back_720p.mp4",
                        "content_type": "video/mp4"
                    },
                    {
                        "name": "download_audio",
                        "url": "https://d.hillside.example/sermon/at-once/let-go-of-whats-holding-you-back_audio.mp4",
                        "content_type": "audio/mpeg"
                    },
                    {
                        "name": "thumbnail",
                        "url": "https://assets.hillside.example/uploads/message/2635/thumbnail_image/e0674c0b-65b1-4ee9-a558-b2e5920b5a10.jpg?w=854",
                        "content_type": "image/jpeg"
                    }
                ],
                "duration": 0,
                "magnolia_media_item_id": "a1c8308a-e609-4a71-b7d4-16f561bf06e3"
            }
        ]
    }"""

/**
 * Returns a series object with id 634 and an empty messages array. A consumer therefore sees a
 * series that has a messages key but no entries. Compare getLcSeries3, which leaves out the key
 * entirely. Its parts value is 5 even though the list is empty, so code that checks parts against
 * the message count will find a mismatch here. No argument reaches this function, so every call
 * returns identical text.
 */
fun getLcSeries2() = """{
        "id": 634,
        "title": "Christian-ish",
        "description_small": "We all have an idea of what it means to be “Christian.” But what does following Jesus really mean? How do we move past the label and truly live like followers of Christ? Let’s talk about it in our new series, Christian-ish.",
        "description_medium": "We all have an idea of what it means to be “Christian.” But what does following Jesus really mean? How do we move past the label and truly live like followers of Christ? Let’s talk about it in our new series, Christian-ish.",
        "headline": "We all have an idea of what it means to be “Christian.” But what does following Jesus really mean? How do we move past the label and truly live like followers of Christ? Let’s talk about it in our new series, Christian-ish.",
        "tagline": "Move past the label.",
        "quote": null,
        "quote_cite": null,
        "hashtag": null,
        "slug": "christianish",
        "parts": 5,
        "promo": null,
        "promo_url": null,
        "viewable": true,
        "logo": "/logos/original/missing.png",
        "series_teaser_image": "/series_teaser_images/original/missing.png",
        "series_teaser_video": "/series_teaser_videos/original/missing.png",
        "open_url": "https://open.hillside.example/resources/6326-christian-ish",
        "resources_url": "https://www.bible.com/reading-plans/53684-what-does-it-mean-to-follow-jesus",
        "additional_resource_url": "https://www.hillside.example/locations/",
        "additional_resource_label": "Attend Hillside Fellowship",
        "lifegroups_resource_url": "https://www.hillside.example/lifegroups/",
        "hubspot_form_id": null,
        "updated_at": "2025-01-02T10:03:47.249-06:00",
        "start_date": "2025-01-01",
        "end_date": "2025-02-04",
        "type": "Sermon",
        "shareable_url": "https://www.hillside.example/media/messages/christianish/",
        "resource_pdf_url": null,
        "tags": [
            "Spiritual Growth",
            "Spiritual Direction",
            "Big Questions"
        ],
        "images": [
            {
                "ratio": 1.0,
                "name": "album",
                "url": "https://assets.hillside.example/uploads/series/634/album_image/b5ba6865-f78c-406d-b54e-b5fc14e16509.jpg"
            },
            {
                "ratio": 1.33,
                "name": "landscape",
                "url": "https://assets.hillside.example/uploads/series/634/landscape_image/0bd10d55-7667-48f1-9bc8-8564d90c7bed.jpg"
            },
            {
                "ratio": 1.77,
                "name": "cinema",
                "url": "https://assets.hillside.example/uploads/series/634/cinema_image/5dca49b3-31f4-4f3b-ac4f-19008c121e64.jpg"
            },
            {
                "ratio": 4.41,
                "name": "super_hero",
                "url": "https://assets.hillside.example/uploads/series/634/super_hero_image/35f0fbd6-4e16-456b-ab3a-5819d4659288.jpg"
            }
        ],
        "messages": []
    }"""

/**
 * Returns a worship series object with id 126 in which most text fields are null or blank. Unlike
 * the other series builders, it has no messages key, an empty tags array and a single album image.
 * Parsing code fed this object must cope with a missing messages list as well as with null
 * headline and tagline values. Its type field is "Worship", capitalised, which is the string the
 * series data itself carries; it is not the lowercase selector that lcSeries matches on.
 */
fun getLcSeries3() = """{
        "id": 126,
        "title": "We Lift You High",
        "description_small": null,
        "description_medium": null,
        "headline": null,
        "tagline": null,
        "quote": "",
        "quote_cite": "",
        "hashtag": null,
        "slug": "we-lift-you-high",
        "parts": 1,
        "promo": "",
        "promo_url": null,
        "viewable": true,
        "logo": "/logos/original/missing.png",
        "series_teaser_image": "/series_teaser_images/original/missing.png",
        "series_teaser_video": "/series_teaser_videos/original/missing.png",
        "open_url": "",
        "resources_url": "",
        "additional_resource_url": "",
        "additional_resource_label": "",
        "lifegroups_resource_url": "",
        "hubspot_form_id": "",
        "updated_at": "2022-05-05T11:41:52.495-05:00",
        "start_date": "2014-12-01",
        "end_date": "2014-12-01",
        "type": "Worship",
        "shareable_url": "https://www.hillside.example/media/worship/we-lift-you-high/",
        "resource_pdf_url": null,
        "tags": [],
        "images": [
            {
                "ratio": 1.0,
                "name": "album",
                "url": "https://assets.hillside.example/uploads/series/126/album_image/a02651c3-85d1-4949-afa7-557d023606d1.jpg"
            }
        ]
    }"""

/**
 * Chooses which series array to return by exact, case-sensitive comparison of the type argument.
 * "sermon" gives two elements: lcSeries1() with its default, so id 127 and slug at-once, followed
 * by getLcSeries2 with id 634. "worship" gives a one-element array holding id 126. Anything else
 * gives an empty JSON array "[]" rather than an error, including null, "Sermon" or " sermon".
 * Because lcSeries1 is called without an argument here, its id and slug branches never run through
 * this path.
 */
fun lcSeries(type: String?) = when(type) {
    "sermon" -> """[
        ${lcSeries1()},
        ${getLcSeries2()}
        ]"""
    "worship" -> """[${getLcSeries3()}]"""
    else -> "[]"
}

/**
 * Joins the four location objects into a JSON array in this order: online (id 10), Edmond (121),
 * Oklahoma City (126) and Albany (120). Ids therefore do not rise with position, and code that
 * looks a location up by index will get a different campus than a lookup by id. The trailing
 * spaces after the first comma and the indentation before the closing bracket are whitespace,
 * which JSON ignores. Kotlin resolves top-level functions regardless of where they are declared,
 * so the builders can appear after this function.
 */
fun getLcLocations() = """[
    ${getLcoLocation()},    
    ${getEdmondLocation()},
    ${getOklahomaLocation()},
    ${getAlbanyLocation()}
   ]"""

/**
 * Returns the Oklahoma City location with id 126, which is also the locationId of its single staff
 * entry. Coordinates are JSON strings such as "35.650000" rather than numbers, and
 * secondaryAddress has every field blank. The schedule connects a time to its footnote by key:
 * only the Sunday 10:00 AM entry carries "footnote": "*", which matches the "*" entry in
 * footnotes; the other times omit the field. The description holds \r\n, so after JSON decoding
 * the two sentences are separated by a carriage return and a line feed.
 */
fun getOklahomaLocation() = """{
    "id": 126,
    "url": "http://www.hillside.example/okc/",
    "phase": "launched",
    "portable": false,
    "hasSwitch": true,
    "name": "Oklahoma City",
    "slug": "okc",
    "facebookId": "100000000003",
    "instagramId": "hillsideokc",
    "phone": "555-555-0103",
    "email": "oklahomacity@hillside.example",
    "pastorEmail": "okc.pastor@hillside.example",
    "dateFounded": "2014-02-04",
    "address": {
        "street1": "300 Example Ave.",
        "street2": "",
        "city": "Edmond",
        "state": "OK",
        "zip": "73012",
        "latitude": "35.650000",
        "longitude": "-97.500000"
    },
    "secondaryAddress": {
        "street1": "",
        "street2": "",
        "city": "",
        "state": "",
        "zip": "",
        "longitude": "",
        "latitude": ""
    },
    "staff": [
        {
            "id": 12,
            "name": "Alex Morgan",
            "role": "Pastor",
            "email": "alex.morgan@hillside.example",
            "facebookId": "",
            "locationId": 126,
            "updatedAt": "2021-02-22T09:52:47.896-06:00"
        }
    ],
    "region": "Oklahoma City OK",
    "missions": [
        {
            "title": "Peppers Ranch",
            "url": "www.peppersranch.com",
            "cause": "Adoption & Foster Care",
            "description": "Help break the cycle of child abuse and neglect through loving and growth-oriented activities with children living on the ranch.",
            "images": []
        },
        {
            "title": "Autism Oklahoma",
            "url": "http://www.autismoklahoma.org/",
            "cause": "Mentoring & Education",
            "description": "Grow, learn, and serve the families affected by autism in Oklahoma.",
            "images": []
        },
        {
            "title": "Edmond Mobile Meals",
            "url": "www.edmondmobilemeals.org",
            "cause": "Food, Clothing, & Shelter",
            "description": "Provide a hot meal to Edmond’s homebound elderly, disabled, and recuperating adults while building relationships each visit.",
            "images": []
        },
        {
            "title": "Whiz Kids",
            "url": "http://www.whizkidsok.org/",
            "cause": "Mentoring & Education",
            "description": "Improve the well-being of inner city youth through academic tutoring, positive mentoring relationships, and communicating spiritual and moral values.",
            "images": []
        },
        {
            "title": "True North Ministries",
            "url": "",
            "cause": "Spiritual Development",
            "description": "Lead and engage men to become better husbands, fathers, and men through mentoring relationships, men’s events, and weekend retreats.",
            "images": []
        },
        {
            "title": "Branch15",
            "url": "http://www.branch15.org/",
            "cause": "Recovery & Transitional Living",
            "description": "Walk alongside women on their paths to recovery and independent, sustainable living.",
            "images": []
        },
        {
            "title": "Hope is Alive",
            "url": "http://hopeisalive.net/",
            "cause": "Recovery & Transitional Living",
            "description": "Help change the lives of individuals and families affected by addiction through mentorship, spiritual guidance, and leadership development.",
            "images": []
        },
        {
            "title": "Bethel Foundation",
            "url": "http://www.bethelfoundationusa.com/home.aspx",
            "cause": "Mentoring & Education",
            "description": "Help single mothers and their children through life skills mentoring and assisting to meet their basic needs.",
            "images": []
        }
    ],
    "servingOpportunities": [
        {
            "title": "Host Team",
            "description": "You can create a welcoming environment for people to hear God's Word. Serve on weekends, weekdays, or for special events as a greeter, usher, parking attendant, in hospitality, or behind the scenes."
        },
        {
            "title": "Operations Team",
            "description": "Are you passionate about making the details count? Volunteer on the weekend, weekdays, or at special events by managing systems and processes to help people take their next step toward spiritual growth."
        },
        {
            "title": "LifeKids",
            "description": "LifeKids helps families raise fully devoted followers of Christ through small groups, worship, and biblical teaching for kids ages birth-6th grade. Volunteer as a small group leader, coach, emcee, and more."
        },
        {
            "title": "Switch",
            "description": "Our youth ministry, Switch, meets on Wednesday night to worship and grow together. Adults can serve middle and high school students as small group leaders, mentors, or administrative support."
        }
    ],
    "schedules": [
        {
            "name": "serviceTimes",
            "isSpecial": false,
            "title": "Weekly Times",
            "description": "Weekend services last one hour.\r\nSwitch experiences last an hour and a half.",
            "headline": "",
            "buttonText": null,
            "buttonUrl": null,
            "textColor": "#000000",
            "foregroundImage": "https://assets.hillside.example/schedules/foreground_image/1/original.png?1636128138",
            "backgroundImage": "https://assets.hillside.example/schedules/background_image/1/original.png?1636128138",
            "footnotes": [
                {
                    "key": "*",
                    "message": "ASL interpretation offered."
                }
            ],
            "types": [
                {
                    "title": "Service & LifeKids",
                    "dates": [
                        {
                            "dayOfWeek": "Saturday",
                            "date": null,
                            "times": [
                                {
                                    "time": "5:00 PM"
                                }
                            ]
                        },
                        {
                            "dayOfWeek": "Sunday",
                            "date": null,
                            "times": [
                                {
                                    "time": "8:30 AM"
                                },
                                {
                                    "time": "10:00 AM",
                                    "footnote": "*"
                                },
                                {
                                    "time": "11:30 AM"
                                },
                                {
                                    "time": "1:00 PM"
                                }
                            ]
                        }
                    ]
                },
                {
                    "title": "Switch Youth",
                    "dates": [
                        {
                            "dayOfWeek": "Wednesday",
                            "date": null,
                            "times": [
                                {
                                    "time": "7:00 PM"
                                }
                            ]
                        }
                    ]
                }
            ]
        }
    ],
    "campusPastorImage": "https://assets.hillside.example/locations/campus_pastor_image/126/original.png?1661283040",
    "campusImage": "https://assets.hillside.example/locations/campus_image/126/original.jpg?1729024763"
}"""

/**
 * Returns the Albany location with id 120. Apart from id, url, names, slug, contact fields,
 * address, region and images, its content matches getOklahomaLocation. The missions list has the
 * same eight entries, and servingOpportunities holds the same four in the same order. Its schedule
 * keeps the "*" footnote definition, but no time entry carries a footnote field, so a lookup from
 * times to footnotes finds no match here. The staff entry's locationId is 126, not 120, so
 * grouping staff by locationId places this entry with Oklahoma City.
 */
fun getAlbanyLocation() = """{
    "id": 120,
    "url": "http://www.hillside.example/albany/",
    "phase": "launched",
    "portable": false,
    "hasSwitch": true,
    "name": "Albany",
    "slug": "alb",
    "facebookId": "100000000001",
    "instagramId": "hillsidealbany",
    "phone": "555-555-0101",
    "email": "albany@hillside.example",
    "pastorEmail": "alb.pastor@hillside.example",
    "dateFounded": "2014-02-04",
    "address": {
        "street1": "100 Example Rd",
        "street2": "",
        "city": "Latham",
        "state": "NY",
        "zip": "12110",
        "latitude": "42.700000",
        "longitude": "-73.700000"
    },
    "secondaryAddress": {
        "street1": "",
        "street2": "",
        "city": "",
        "state": "",
        "zip": "",
        "longitude": "",
        "latitude": ""
    },
    "staff": [
        {
            "id": 12,
            "name": "Alex Morgan",
            "role": "Pastor",
            "email": "alex.morgan@hillside.example",
            "facebookId": "",
            "locationId": 126,
            "updatedAt": "2021-02-22T09:52:47.896-06:00"
        }
    ],
    "region": "New York NY",
    "missions": [
        {
            "title": "Peppers Ranch",
            "url": "www.peppersranch.com",
            "cause": "Adoption & Foster Care",
            "description": "Help break the cycle of child abuse and neglect through loving and growth-oriented activities with children living on the ranch.",
            "images": []
        },
        {
            "title": "Autism Oklahoma",
            "url": "http://www.autismoklahoma.org/",
            "cause": "Mentoring & Education",
            "description": "Grow, learn, and serve the families affected by autism in Oklahoma.",
            "images": []
        },
        {
            "title": "Edmond Mobile Meals",
            "url": "www.edmondmobilemeals.org",
            "cause": "Food, Clothing, & Shelter",
            "description": "Provide a hot meal to Edmond’s homebound elderly, disabled, and recuperating adults while building relationships each visit.",
            "images": []
        },
        {
            "title": "Whiz Kids",
            "url": "http://www.whizkidsok.org/",
            "cause": "Mentoring & Education",
            "description": "Improve the well-being of inner city youth through academic tutoring, positive mentoring relationships, and communicating spiritual and moral values.",
            "images": []
        },
        {
            "title": "True North Ministries",
            "url": "",
            "cause": "Spiritual Development",
            "description": "Lead and engage men to become better husbands, fathers, and men through mentoring relationships, men’s events, and weekend retreats.",
            "images": []
        },
        {
            "title": "Branch15",
            "url": "http://www.branch15.org/",
            "cause": "Recovery & Transitional Living",
            "description": "Walk alongside women on their paths to recovery and independent, sustainable living.",
            "images": []
        },
        {
            "title": "Hope is Alive",
            "url": "http://hopeisalive.net/",
            "cause": "Recovery & Transitional Living",
            "description": "Help change the lives of individuals and families affected by addiction through mentorship, spiritual guidance, and leadership development.",
            "images": []
        },
        {
            "title": "Bethel Foundation",
            "url": "http://www.bethelfoundationusa.com/home.aspx",
            "cause": "Mentoring & Education",
            "description": "Help single mothers and their children through life skills mentoring and assisting to meet their basic needs.",
            "images": []
        }
    ],
    "servingOpportunities": [
        {
            "title": "Host Team",
            "description": "You can create a welcoming environment for people to hear God's Word. Serve on weekends, weekdays, or for special events as a greeter, usher, parking attendant, in hospitality, or behind the scenes."
        },
        {
            "title": "Operations Team",
            "description": "Are you passionate about making the details count? Volunteer on the weekend, weekdays, or at special events by managing systems and processes to help people take their next step toward spiritual growth."
        },
        {
            "title": "LifeKids",
            "description": "LifeKids helps families raise fully devoted followers of Christ through small groups, worship, and biblical teaching for kids ages birth-6th grade. Volunteer as a small group leader, coach, emcee, and more."
        },
        {
            "title": "Switch",
            "description": "Our youth ministry, Switch, meets on Wednesday night to worship and grow together. Adults can serve middle and high school students as small group leaders, mentors, or administrative support."
        }
    ],
    "schedules": [
        {
            "name": "serviceTimes",
            "isSpecial": false,
            "title": "Weekly Times",
            "description": "Weekend services last one hour.\r\nSwitch experiences last an hour and a half.",
            "headline": "",
            "buttonText": null,
            "buttonUrl": null,
            "textColor": "#000000",
            "foregroundImage": "https://assets.hillside.example/schedules/foreground_image/1/original.png?1636128138",
            "backgroundImage": "https://assets.hillside.example/schedules/background_image/1/original.png?1636128138",
            "footnotes": [
                {
                    "key": "*",
                    "message": "ASL interpretation offered."
                }
            ],
            "types": [
                {
                    "title": "Service & LifeKids",
                    "dates": [
                        {
                            "dayOfWeek": "Saturday",
                            "date": null,
                            "times": [
                                {
                                    "time": "5:00 PM"
                                }
                            ]
                        },
                        {
                            "dayOfWeek": "Sunday",
                            "date": null,
                            "times": [
                                {
                                    "time": "8:30 AM"
                                },
                                {
                                    "time": "10:00 AM"
                                },
                                {
                                    "time": "11:30 AM"
                                },
                                {
                                    "time": "1:00 PM"
                                }
                            ]
                        }
                    ]
                },
                {
                    "title": "Switch Youth",
                    "dates": [
                        {
                            "dayOfWeek": "Wednesday",
                            "date": null,
                            "times": [
                                {
                                    "time": "7:00 PM"
                                }
                            ]
                        }
                    ]
                }
            ]
        }
    ],
    "campusPastorImage": "https://assets.hillside.example/locations/campus_pastor_image/120/original.png?1661282434",
    "campusImage": "https://assets.hillside.example/locations/campus_image/120/original.png?1647529108"
}"""

/**
 * Returns the Edmond location with id 121, and its single staff entry has locationId 121. The
 * schedule has no footnotes key at all, and no time references one. It lists three service types:
 * Saturday with two times, Sunday with four, and Wednesday youth with one. Its missions list has
 * nine entries, and one title keeps a trailing space. servingOpportunities holds the same four
 * titles as the other campuses but puts Operations Team before Host Team, so order-sensitive
 * comparisons between campuses will differ.
 */
fun getEdmondLocation() = """{
    "id": 121,
    "url": "http://www.hillside.example/edmond/",
    "phase": "launched",
    "portable": false,
    "hasSwitch": true,
    "name": "Edmond",
    "slug": "edm",
    "facebookId": "100000000002",
    "instagramId": "hillsideedm",
    "phone": "555-555-0102",
    "email": "edmond@hillside.example",
    "pastorEmail": "edm.pastor@hillside.example",
    "dateFounded": "2014-02-04",
    "address": {
        "street1": "200 Example St.",
        "street2": "",
        "city": "Edmond",
        "state": "OK",
        "zip": "73034",
        "latitude": "35.600000",
        "longitude": "-97.400000"
    },
    "secondaryAddress": {
        "street1": "",
        "street2": "",
        "city": "",
        "state": "",
        "zip": "",
        "longitude": "",
        "latitude": ""
    },
    "staff": [
        {
            "id": 35,
            "name": "Jordan Reyes",
            "role": "Pastor",
            "email": "edm.pastor@hillside.example",
            "facebookId": "",
            "locationId": 121,
            "updatedAt": "2023-07-03T13:48:42.729-05:00"
        }
    ],
    "region": "Oklahoma City OK",
    "missions": [
        {
            "title": "Peppers Ranch",
            "url": "www.peppersranch.com",
            "cause": "Adoption & Foster Care",
            "description": "Help break the cycle of child abuse and neglect through loving and growth-oriented activities with children living on the ranch.",
            "images": []
        },
        {
            "title": "T.E.E.M (The Education and Employment Ministry)",
            "url": "http://www.teem.org/",
            "cause": "Mentoring & Education",
            "description": "Empower individuals to reach their God-given potential through mentoring relationships with those leaving incarceration.",
            "images": []
        },
        {
            "title": "Whiz Kids",
            "url": "http://www.whizkidsok.org/",
            "cause": "Mentoring & Education",
            "description": "Improve the well-being of inner city youth through academic tutoring, positive mentoring relationships, and communicating spiritual and moral values.",
            "images": []
        },
        {
            "title": "True North Ministries",
            "url": "",
            "cause": "Spiritual Development",
            "description": "Lead and engage men to become better husbands, fathers, and men through mentoring relationships, men’s events, and weekend retreats.",
            "images": []
        },
        {
            "title": "Branch15",
            "url": "http://www.branch15.org/",
            "cause": "Recovery & Transitional Living",
            "description": "Walk alongside women on their paths to recovery and independent, sustainable living.",
            "images": []
        },
        {
            "title": "Hope is Alive",
            "url": "http://hopeisalive.net/",
            "cause": "Recovery & Transitional Living",
            "description": "Help change the lives of individuals and families affected by addiction through mentorship, spiritual guidance, and leadership development.",
            "images": []
        },
        {
            "title": "Lilyfield ",
            "url": "http://www.lilyfield.org/",
            "cause": "Adoption & Foster Care",
            "description": "Provide and support stable, loving families for infants and children through adoptive and foster care placements.",
            "images": []
        },
        {
            "title": "Project 66",
            "url": "https://www.project66.org/",
            "cause": "Food, Clothing, & Shelter",
            "description": "Provide food to families in need. Work to feed the local population not only with food to meet physical hunger, but also with kindness, prayer, and the love of Jesus Christ to feed spiritual hunger.",
            "images": []
        },
        {
            "title": "RestoreOKC",
            "url": "https://www.restoreokc.org/",
            "cause": "Neighborhood/Community Development",
            "description": "Build relationships of reconciliation that result in the holistic restoration of our communities.",
            "images": []
        }
    ],
    "servingOpportunities": [
        {
            "title": "Operations Team",
            "description": "Are you passionate about making the details count? Volunteer on the weekend, weekdays, or at special events by managing systems and processes to help people take their next step toward spiritual growth."
        },
        {
            "title": "Host Team",
            "description": "You can create a welcoming environment for people to hear God's Word. Serve on weekends, weekdays, or for special events as a greeter, usher, parking attendant, in hospitality, or behind the scenes."
        },
        {
            "title": "LifeKids",
            "description": "LifeKids helps families raise fully devoted followers of Christ through small groups, worship, and biblical teaching for kids ages birth-6th grade. Volunteer as a small group leader, coach, emcee, and more."
        },
        {
            "title": "Switch",
            "description": "Our youth ministry, Switch, meets on Wednesday night to worship and grow together. Adults can serve middle and high school students as small group leaders, mentors, or administrative support."
        }
    ],
    "schedules": [
        {
            "name": "serviceTimes",
            "isSpecial": false,
            "title": "Weekly Times",
            "description": "Weekend services last one hour.\r\nSwitch experiences last an hour and a half.",
            "headline": "",
            "buttonText": null,
            "buttonUrl": null,
            "textColor": "#000000",
            "foregroundImage": "https://assets.hillside.example/schedules/foreground_image/1/original.png?1636128138",
            "backgroundImage": "https://assets.hillside.example/schedules/background_image/1/original.png?1636128138",
            "types": [
                {
                    "title": "Live Broadcast Service & LifeKids",
                    "dates": [
                        {
                            "dayOfWeek": "Saturday",
                            "date": null,
                            "times": [
                                {
                                    "time": "4:00 PM"
                                },
                                {
                                    "time": "5:30 PM"
                                }
                            ]
                        }
                    ]
                },
                {
                    "title": "Service & LifeKids",
                    "dates": [
                        {
                            "dayOfWeek": "Sunday",
                            "date": null,
                            "times": [
                                {
                                    "time": "8:30 AM"
                                },
                                {
                                    "time": "10:00 AM"
                                },
                                {
                                    "time": "11:30 AM"
                                },
                                {
                                    "time": "1:00 PM"
                                }
                            ]
                        }
                    ]
                },
                {
                    "title": "Switch Youth",
                    "dates": [
                        {
                            "dayOfWeek": "Wednesday",
                            "date": null,
                            "times": [
                                {
                                    "time": "7:00 PM"
                                }
                            ]
                        }
                    ]
                }
            ]
        }
    ],
    "campusPastorImage": "https://assets.hillside.example/locations/campus_pastor_image/121/original.png?1661284279",
    "campusImage": "https://assets.hillside.example/locations/campus_image/121/original.png?1647532154"
}"""

/**
 * Returns the online location with id 10, indented with tabs instead of spaces; the whitespace
 * does not change the parsed JSON. It differs from the other locations in shape: it has an extra
 * events array, missions without a cause key, an empty servingOpportunities list, blank latitude
 * and longitude, and an undashed phone number. Its only schedule type spans six days from Saturday
 * through Friday, with 7, 13, 11, 11, 10, 11 and 12 times, 75 entries in all. Each time is a plain
 * "h:mm AM/PM" string with no time-zone field.
 */
fun getLcoLocation() = """{
"id": 10,
"url": "https://go2.example/onlineinvite",
"phase": "launched",
"portable": false,
"hasSwitch": true,
"name": "Hillside Fellowship Online",
"slug": "int",
"facebookId": "1000000004",
"instagramId": "hillside.online",
"phone": "5555550104",
"email": "online@hillside.example",
"pastorEmail": "",
"dateFounded": "2006-04-02",
"address": {
	"street1": "live.hillside.example",
	"street2": "",
	"city": "Edmond",
	"state": "Oklahoma",
	"zip": "73034",
	"latitude": "",
	"longitude": ""
},
"secondaryAddress": {
	"street1": "",
	"street2": "",
	"city": "",
	"state": "",
	"zip": "",
	"longitude": "",
	"latitude": ""
},
"staff": [
	{
		"id": 29,
		"name": "Hillside Fellowship Online",
		"role": "Pastor",
		"email": "webcampus@hillside.example",
		"facebookId": "",
		"locationId": 10,
		"updatedAt": "2021-01-25T15:55:00.610-06:00"
	}
],
"events": [],
"region": "",
"missions": [
	{
		"title": "Autism Oklahoma",
		"url": "https://autismoklahoma.org/",
		"description": "Through a holistic approach, we create opportunities for families, children, teens and adults to have more happiness, joy and a higher quality of life, for life.",
		"images": []
	},
	{
		"title": "YouVersion",
		"url": "www.youversion.com",
		"description": "We wholeheartedly believe a daily rhythm of seeking intimacy with God has the power to transform lives. That’s why YouVersion creates biblically centered, culturally relevant experiences that encourage and challenge people to seek God throughout each day.",
		"images": []
	}
],
"servingOpportunities": [],
"schedules": [
	{
		"name": "serviceTimes",
		"isSpecial": false,
		"title": "Weekly Times",
		"description": "All services are listed in US Central Time and last one hour. A new message starts each Saturday at 5:30pm CT.",
		"headline": "",
		"buttonText": null,
		"buttonUrl": null,
		"textColor": "#000000",
		"foregroundImage": "https://assets.hillside.example/schedules/foreground_image/1/original.png?1636128138",
		"backgroundImage": "https://assets.hillside.example/schedules/background_image/1/original.png?1636128138",
		"types": [
			{
				"title": "Hillside Fellowship Online",
				"dates": [
					{
						"dayOfWeek": "Saturday",
						"date": null,
						"times": [
							{
								"time": "8:30 AM"
							},
							{
								"time": "11:30 AM"
							},
							{
								"time": "5:30 PM"
							},
							{
								"time": "7:00 PM"
							},
							{
								"time": "8:30 PM"
							},
							{
								"time": "10:00 PM"
							},
							{
								"time": "11:30 PM"
							}
						]
					},
					{
						"dayOfWeek": "Sunday",
						"date": null,
						"times": [
							{
								"time": "2:30 AM"
							},
							{
								"time": "4:00 AM"
							},
							{
								"time": "7:00 AM"
							},
							{
								"time": "8:30 AM"
							},
							{
								"time": "10:00 AM"
							},
							{
								"time": "11:30 AM"
							},
							{
								"time": "1:00 PM"
							},
							{
								"time": "2:30 PM"
							},
							{
								"time": "4:00 PM"
							},
							{
								"time": "5:30 PM"
							},
							{
								"time": "7:00 PM"
							},
							{
								"time": "8:30 PM"
							},
							{
								"time": "10:00 PM"
							}
						]
					},
					{
						"dayOfWeek": "Monday",
						"date": null,
						"times": [
							{
								"time": "7:00 AM"
							},
							{
								"time": "8:30 AM"
							},
							{
								"time": "10:00 AM"
							},
							{
								"time": "11:30 AM"
							},
							{
								"time": "1:00 PM"
							},
							{
								"time": "2:30 PM"
							},
							{
								"time": "4:00 PM"
							},
							{
								"time": "5:30 PM"
							},
							{
								"time": "7:00 PM"
							},
							{
								"time": "8:30 PM"
							},
							{
								"time": "10:00 PM"
							}
						]
					},
					{
						"dayOfWeek": "Tuesday",
						"date": null,
						"times": [
							{
								"time": "7:00 AM"
							},
							{
								"time": "8:30 AM"
							},
							{
								"time": "11:30 AM"
							},
							{
								"time": "1:00 PM"
							},
							{
								"time": "2:30 PM"
							},
							{
								"time": "4:00 PM"
							},
							{
								"time": "5:30 PM"
							},
							{
								"time": "7:00 PM"
							},
							{
								"time": "8:30 PM"
							},
							{
								"time": "10:00 PM"
							},
							{
								"time": "11:30 PM"
							}
						]
					},
					{
						"dayOfWeek": "Wednesday",
						"date": null,
						"times": [
							{
								"time": "7:00 AM"
							},
							{
								"time": "8:30 AM"
							},
							{
								"time": "10:00 AM"
							},
							{
								"time": "11:30 AM"
							},
							{
								"time": "1:00 PM"
							},
							{
								"time": "2:30 PM"
							},
							{
								"time": "5:30 PM"
							},
							{
								"time": "7:00 PM"
							},
							{
								"time": "8:30 PM"
							},
							{
								"time": "10:00 PM"
							}
						]
					},
					{
						"dayOfWeek": "Thursday",
						"date": null,
						"times": [
							{
								"time": "8:30 AM"
							},
							{
								"time": "10:00 AM"
							},
							{
								"time": "11:30 AM"
							},
							{
								"time": "1:00 PM"
							},
							{
								"time": "2:30 PM"
							},
							{
								"time": "4:00 PM"
							},
							{
								"time": "5:30 PM"
							},
							{
								"time": "7:00 PM"
							},
							{
								"time": "8:30 PM"
							},
							{
								"time": "10:00 PM"
							},
							{
								"time": "11:30 PM"
							}
						]
					},
					{
						"dayOfWeek": "Friday",
						"date": null,
						"times": [
							{
								"time": "7:00 AM"
							},
							{
								"time": "8:30 AM"
							},
							{
								"time": "10:00 AM"
							},
							{
								"time": "11:30 AM"
							},
							{
								"time": "1:00 PM"
							},
							{
								"time": "2:30 PM"
							},
							{
								"time": "4:00 PM"
							},
							{
								"time": "5:30 PM"
							},
							{
								"time": "7:00 PM"
							},
							{
								"time": "8:30 PM"
							},
							{
								"time": "10:00 PM"
							},
							{
								"time": "11:30 PM"
							}
						]
					}
				]
			}
		]
	}
],
"campusPastorImage": "https://assets.hillside.example/locations/campus_pastor_image/10/original.jpg?1605196071",
"campusImage": "https://assets.hillside.example/locations/campus_image/10/original.jpg?1471976454"
}"""
