-- The news list; the server gives the items oldest first.
local screen = ...
local items = {}

return screenHandlers(screen, "news", {
  Resume = function()
    request("/news", nil, function(result)
      if not result then
        screen:toast("Nyhederne kunne ikke hentes.")
        return
      end
      items = result
      screen:reload()
    end)
  end,
  NumberOfItems = function() return #items end,
  Item = function(i)
    local item = items[i + 1]
    return {
      title = item.title,
      teaser = item.teaser,
      imageUrl = item.imageUrl,
      publishDateFormatted = localTime(item.publishDate, "dd.MM.yyyy  HH:mm"),
    }
  end,
  ItemClicked = function(i)
    App.newsItem = items[i + 1]
    screen:show("NewsDetails")
  end,
})
