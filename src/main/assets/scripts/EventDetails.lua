local screen = ...

return screenHandlers(screen, "EventDetails", {
  Loaded = function()
    local event = App.event
    screen:setContent("<h2>" .. event.title .. "</h2><p><b>"
      .. localTime(event.startTime, "dd.MM.yyyy 'kl.' HH:mm") .. " - " .. localTime(event.endTime, "HH:mm")
      .. "</b><br/>" .. event.location .. "</p>" .. event.body)
  end,
  AddToCalendarRequested = function() addEventToCalendar(screen, App.event) end,
  GoToWebsiteRequested = function() screen:show("EventRegistration") end,
})
