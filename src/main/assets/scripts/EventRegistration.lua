-- The sign-up terms of the event shown before.
local screen = ...

return screenHandlers(screen, "EventRegistration", {
  Loaded = function()
    local event = App.event
    local deadline = "Tilmeldingsfrist: " .. localTime(event.deadline, "dd.MM.yyyy 'kl.' HH:mm")
    if not event.subscribePossible then
      deadline = deadline .. " (overskredet, tilmelding er ikke længere mulig)"
    end
    local price = event.price > 0 and (event.price .. " kr.") or "Gratis"
    screen:setContent("<h2>Tilmelding: " .. event.title .. "</h2><p>" .. deadline .. "</p><p>Pris: "
      .. price .. "</p>")
  end,
  GoToWebsiteRequested = function() screen:openUrl(App.event.url) end,
  AddToCalendarRequested = function() addEventToCalendar(screen, App.event) end,
})
