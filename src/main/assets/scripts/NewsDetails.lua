local screen = ...

return screenHandlers(screen, "NewsDetails", {
  Loaded = function()
    local item = App.newsItem
    screen:setContent("<h2>" .. item.title .. "</h2><p><b>"
      .. localTime(item.publishDate, "dd.MM.yyyy  HH:mm") .. "</b></p>" .. item.body)
  end,
  GoToWebsiteRequested = function() screen:openUrl(App.newsItem.url) end,
})
